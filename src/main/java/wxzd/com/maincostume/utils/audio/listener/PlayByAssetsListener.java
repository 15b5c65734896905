/*
 * Single callback receiving the SMediaPlayer when its playback completes.
 */
package wxzd.com.maincostume.utils.audio.listener;

import wxzd.com.maincostume.utils.audio.player.SMediaPlayer;

public interface PlayByAssetsListener {
    void onCompletion(SMediaPlayer mediaPlayer);

}
