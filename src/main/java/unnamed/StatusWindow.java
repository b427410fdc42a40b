package unnamed;

import android.view.View;

/**
 * A window whose status CallbackTask kind 10 polls: while active, StatusRunnable kind 0 shows the
 * content; once inactive, kind 1 hides it and the pending title becomes the title the actives
 * panel lists.
 */
public class StatusWindow {
    public boolean active;
    public View contentView;
    public String title;
    public String pendingTitle;
}
