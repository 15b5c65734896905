/*
 * Reports a load's outcome: success with no data, or the exception.
 */
package wxzd.com.maincostume.utils.audio.androidaudioconverter.callback;

public interface ILoadCallback {
    void onSuccess();
    void onFailure(Exception error);
}
