package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The video player's call-state listener (CallStateMonitor): a ringing (1) or answered (2) call
 * pauses the video and shows the controls; when the call ends (0) the video plays on if it was
 * playing before.
 */
public final class VideoCallListener implements Function1 {
    public boolean wasPlaying;
    public final VideoPlayerWindow owner;

    public VideoCallListener(VideoPlayerWindow owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object integer) {
        VideoPlayerWindow window = this.owner;
        int state = (Integer) integer;
        if (state == 0) {
            if (wasPlaying)
                window.syncPlayback();
            wasPlaying = false;
        } else if (state == 1 || state == 2) {
            if (window.player != null && window.player.mediaPlayer != null && window.player.playing) {
                wasPlaying = true;
                window.updateControls();
            }
        }
        return Unit.INSTANCE;
    }
}
