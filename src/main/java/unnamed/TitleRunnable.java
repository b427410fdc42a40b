package unnamed;

import android.view.View;

import com.selvalix.android.flapps.R;

/**
 * Posted on a window's old root view after FloatingWindow rebuilt it: copies the title and the
 * custom button's visibility read from the old view onto the new one.
 */
public final class TitleRunnable implements Runnable {
    public final FloatingWindow window;
    public final String title;
    public final int customVisibility;
    public final View oldView;

    public TitleRunnable(FloatingWindow window, String title, int customVisibility, View oldView) {
        this.window = window;
        this.title = title;
        this.customVisibility = customVisibility;
        this.oldView = oldView;
    }

    @Override
    public final void run() {
        try {
            this.window.setTitle(this.title);
            this.window.rootView.findViewById(R.id.window_custom_1).setVisibility(this.customVisibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
