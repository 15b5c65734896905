/*
 * Callbacks for a SMediaPlayer: loading progress as an int, load success, completion, and any
 * exception as an error.
 */
package wxzd.com.maincostume.utils.audio.listener;

import wxzd.com.maincostume.utils.audio.player.SMediaPlayer;

public interface PlayerListener {
    void Loading(SMediaPlayer mediaPlayer, int progress);
    void LoadSuccess(SMediaPlayer mediaPlayer);
    void onError(Exception e);
    void onCompletion(SMediaPlayer mediaPlayer);
}
