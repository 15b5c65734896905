/*
 * Keeps the Application passed to init in a static field; getApp returns null until init runs, and
 * VoiceDownloadUtil reads its cache directory through it.
 */
package wxzd.com.maincostume.utils.audio;

import android.app.Application;

/**
 * 语音播放的入口; init 记下 Application, 语音缓存放在它的缓存目录下
 */
public final class SPlayer {

    private static Application app;

    private SPlayer() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
