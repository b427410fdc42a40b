package unnamed;

import android.media.MediaPlayer;

import com.selvalix.tools.log.FaLog;

/** A full-screen video of a browser tab that cannot play: logged and handled, so no system dialog appears. */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        FaLog.warn("Cannot play the video: " + what + "/" + extra);
        return true;
    }
}
