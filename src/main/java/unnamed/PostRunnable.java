package unnamed;

import android.view.View;

import com.selvalix.android.flapps.R;

/**
 * Steps a WindowMenuAdapter posts to its view. Kind 0 makes room for the transparency bar once it
 * is laid out, kind 1 applies moved params, kind 2 takes the hidden menu off the screen.
 */
public final class PostRunnable implements Runnable {
    public final WindowMenuAdapter menu;
    public final byte kind;

    public PostRunnable(WindowMenuAdapter menu, byte kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                View bar = this.menu.view.findViewById(R.id.menu_trans_border);
                if (bar != null) {
                    this.menu.layoutParams.height += bar.getHeight();
                }
                this.menu.keepInsideScreen(true);
                return;
            case 1:
                try {
                    this.menu.windowManager.updateViewLayout(this.menu.view, this.menu.layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    this.menu.windowManager.removeView(this.menu.view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
