package unnamed;

import android.content.Intent;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.tools.log.FaLog;

/**
 * Executable runnable, which contains an action a video player window
 * can invoke.
 */
public final class WindowActionRunnable implements Runnable {

    /**
     * Action to execute. Possible values are:
     * <ul>
     * <li>0 - Video chooser
     * <li>any other value - requests the current description
     * </ul>
     */
    public final byte action;

    /**
     * Parent window.
     */
    public final VideoPlayerWindow host;

    /**
     * Constructor.
     *
     * @param action    action id to execute
     * @param host  a video player window performing the action
     */
    public WindowActionRunnable(VideoPlayerWindow host, byte action) {

        this.action = action;
        this.host = host;
    }

    @Override
    public final void run()
    {
        // Action 0 opens the chooser; every other value, including negative bytes, takes the
        // default branch.
        switch (action) {
            case 0:
                try {
                    Intent i = new Intent(host.getContext(), FloatingService.class);
                    i.putExtra("APPID", "video_selector");
                    ServiceLauncher.startService(host.getContext(), i);
                    // The window closes only after the service start returned without an
                    // exception. If anything throws, the window stays open and a warning is
                    // logged.
                    host.closeWindow();
                } catch (Exception e) {
                    FaLog.warn("Cannot open the video chooser.", e);
                }
                break;
            default:
                host.getCurrentDescription();
                break;
        }
    }

}
