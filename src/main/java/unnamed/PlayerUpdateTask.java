package unnamed;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

/**
 * Player work posted by PlayerEventListener and the video window, chosen by kind: 1 keeps position
 * and duration in step with the player's events; 3 runs once when a track starts (seeks to the
 * resume position, sizes the window to the video's aspect ratio); 4 plays; 5 pauses; 6 replays
 * the track (repeat); 7 tells the end-track listener.
 */
public final class PlayerUpdateTask implements Runnable {

    public final PlayerHolder holder;
    public final byte kind;

    public PlayerUpdateTask(PlayerHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayerHolder holder = this.holder;
        MediaPlayer player = holder.mediaPlayer;
        switch (kind) {
            case 1:
                holder.position = holder.timeMs;
                if (holder.lengthMs > 0)
                    holder.duration = holder.lengthMs;
                break;
            case 3:
                if (player == null)
                    break;
                if (holder.startPosition > 0 && player.isSeekable()) {
                    player.setTime(holder.startPosition);
                    holder.startPosition = 0;
                }
                IMedia.VideoTrack track = player.getCurrentVideoTrack();
                if (track != null && track.height > 0) {
                    holder.videoWidth = track.width;
                    holder.videoHeight = track.height;
                    holder.post(new ScaleRunnable(holder, (double) track.width / track.height));
                }
                break;
            case 4:
                if (player != null)
                    player.play();
                break;
            case 5:
                if (player != null)
                    player.pause();
                break;
            case 6:
                holder.restart();
                break;
            default:
                if (holder.endTrackListener != null)
                    holder.endTrackListener.run();
                break;
        }
    }
}
