/*
 * Reports a conversion's outcome: the converted file, or the exception.
 */
package wxzd.com.maincostume.utils.audio.androidaudioconverter.callback;

import java.io.File;

public interface IConvertCallback {
    void onSuccess(File convertedFile);
    void onFailure(Exception error);
}
