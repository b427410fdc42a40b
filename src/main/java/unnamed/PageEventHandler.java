/*
 * Visits one floating window per call and folds what it finds into a shared Counter2, with kind
 * choosing the check. Kind 0 ORs in whether the window has a visible browser video. Kind 1 adds
 * one to the count for each hidden window. Any other kind refreshes windows whose app id starts
 * with allapps and sets the flag true. Results build up across calls made on the same handler.
 */
package unnamed;

import android.view.View;

import com.selvalix.android.flapps.R;

public final class PageEventHandler implements ActionListener {

    public final byte kind;

    public final Counter2 result;

    public PageEventHandler(Counter2 scanResult, byte b) {
        this.kind = b;
        this.result = scanResult;
    }

    @Override
    public final void onWindow(FloatingWindow floatingWindow) {
        switch (this.kind) {
            case 0:
                View videoView = floatingWindow.rootView.findViewById(R.id.browser_video);
                // Windows without a video view leave the flag as it is.
                if (videoView != null) {
                    // The OR keeps an earlier true, so a single visible video sets
                    // found across all the windows.
                    this.result.set(this.result.get() | videoView.getVisibility() == View.VISIBLE);
                    break;
                }
                break;
            case 1:
                try {
                    if (floatingWindow.hidden) {
                        // Any exception here is printed and swallowed, so that window is simply
                        // not counted.
                        int count = this.result.getCount() + 1;
                        this.result.count = count;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                if (floatingWindow.config.app.getHeader().getAppId().startsWith("allapps")) {
                    floatingWindow.postRefresh();
                    this.result.set(true);
                    break;
                }
                break;
        }
    }
}
