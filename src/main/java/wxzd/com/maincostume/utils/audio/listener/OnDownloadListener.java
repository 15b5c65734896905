/*
 * Reports download progress as an int, then the file or exception.
 */
package wxzd.com.maincostume.utils.audio.listener;

import java.io.File;

public interface OnDownloadListener {
    void onDownloadSuccess(File file);
    void onDownloading(int progress);
    void onDownloadFailed(Exception e);
}
