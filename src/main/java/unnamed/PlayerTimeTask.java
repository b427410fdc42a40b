/*
 * Applies a stored time value to a libVLC player on whatever thread runs it. Mode 0 pauses and
 * seeks to that time, and any other mode sets it as the audio delay.
 */
package unnamed;

import org.videolan.libvlc.MediaPlayer;

public final class PlayerTimeTask implements Runnable {

    public final byte mode;
    public final PlayerHolder player;
    public final long time;

    public PlayerTimeTask(PlayerHolder player, long time, byte input) {
        this.mode = input;
        this.player = player;
        this.time = time;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:
                PlayerHolder target = this.player;
                long dd = this.time;

                MediaPlayer vlc = target.mediaPlayer;
                // A holder that has no media player yet is skipped silently.
                if (vlc != null) {
                    vlc.pause();
                    // Non-seekable media skip the seek, but the pause above still takes effect.
                    if (vlc.isSeekable()) {
                        vlc.setTime(dd);
                    }
                }
                break;
            default:
                PlayerHolder mPlayer = this.player;
                long tm = this.time;

                MediaPlayer player = mPlayer.mediaPlayer;
                if (player != null) {
                    player.setAudioDelay(tm);
                }
                break;
        }
    }

}
