/*
 * Checks that the device can create an AAC audio encoder and reports the result to an
 * ILoadCallback.
 */
package wxzd.com.maincostume.utils.audio.androidaudioconverter;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;

import wxzd.com.maincostume.utils.audio.androidaudioconverter.callback.ILoadCallback;

/**
 * 音频格式转换; 用系统的 AAC 编码器, load 检查本机是否有
 */
public final class AndroidAudioConverter {

    private AndroidAudioConverter() {
    }

    public static void load(Context context, ILoadCallback callback) {
        try {
            // The encoder is only a probe and is released at once; IOException or
            // IllegalArgumentException goes to onFailure and stops there, otherwise onSuccess runs
            // on the calling thread.
            MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC).release();
        } catch (IOException | IllegalArgumentException e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess();
    }
}
