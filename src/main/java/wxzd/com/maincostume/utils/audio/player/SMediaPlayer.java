package wxzd.com.maincostume.utils.audio.player;

import android.media.MediaPlayer;

/**
 * 语音播放器
 */
public class SMediaPlayer extends MediaPlayer {
}
