/*
 * Fetches a voice file over HTTP into the voice folder of the app cache and reports progress and
 * the result to an OnDownloadListener. A file already saved under the URL's last path segment is
 * returned at once on the calling thread; otherwise OkHttp runs the request asynchronously and the
 * listener is called on its background thread. The body is written to a temporary .part file and
 * only renamed after a full read, so a failed download leaves nothing under the final name.
 * SPlayer.init must have run first, since the cache directory comes from its Application.
 */
package wxzd.com.maincostume.utils.audio.netWork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import wxzd.com.maincostume.utils.audio.SPlayer;
import wxzd.com.maincostume.utils.audio.listener.OnDownloadListener;

/**
 * 语音文件下载到应用缓存目录的 voice 下; 已缓存的直接返回. 回调在后台线程
 */
public final class VoiceDownloadUtil {

    private static final VoiceDownloadUtil INSTANCE = new VoiceDownloadUtil();

    /**
     * One client shared by every download through the singleton.
     */
    private final OkHttpClient client = new OkHttpClient();

    private VoiceDownloadUtil() {
    }

    public static VoiceDownloadUtil instance() {
        return INSTANCE;
    }

    public void download(String url, final OnDownloadListener listener) {
        if (url == null || url.isEmpty()) {
            listener.onDownloadFailed(new IllegalArgumentException("empty url"));
            return;
        }
        final File dir = new File(SPlayer.getApp().getCacheDir(), "voice");
        // The name is everything after the last '/', query included; a URL ending in /v/12.amr is
        // cached as 12.amr, and URLs with the same last segment share one file.
        final File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        // Only an existing regular file counts as cached; its contents are not checked.
        if (file.isFile()) {
            listener.onDownloadSuccess(file);
            return;
        }
        Request request;
        try {
            // OkHttp rejects a URL it cannot parse, such as one without an http or https scheme,
            // with IllegalArgumentException before any request is made.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed(e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = null;
                try (ResponseBody body = response.body()) {
                    // Non-2xx statuses become an IOException so they share the cleanup and failure
                    // path below.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    dir.mkdirs();
                    // A unique temporary name keeps parallel downloads of the same URL from
                    // writing into one file.
                    part = File.createTempFile("voice", ".part", dir);
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // Progress needs a known length, so with contentLength -1 none is
                            // reported; 40960 of 81920 bytes reports 50.
                            if (total > 0) {
                                listener.onDownloading((int) (done * 100 / total));
                            }
                        }
                    }
                    // renameTo reports failure by returning false, so the exception is raised here
                    // to reach the cleanup.
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot write " + file);
                    }
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    // part is still null if the failure came before the temporary file was made,
                    // as on a bad status.
                    if (part != null) {
                        part.delete();
                    }
                    listener.onDownloadFailed(e);
                }
            }
        });
    }
}
