package unnamed;

import android.graphics.Color;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityMain;

/**
 * Drawer steps of the main screen's setup, chosen by kind. Kind 0, posted to the drawer, unlocks
 * it and closes it. Kind 1 runs 50 ms after the first setup: tablets get the drawer locked open
 * with no scrim, phones an unlocked drawer with the scrim at alpha 153 and kind 0; then the start
 * backgrounds are cleared.
 */
public final class ActivityRunnable implements Runnable {
    public final ActivityMain activity;
    public final byte kind;

    public ActivityRunnable(ActivityMain activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DrawerLayout drawerLayout = activity.drawerLayout;
        switch (this.kind) {
            case 0:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                drawerLayout.closeDrawers();
                return;
            default:
                if (activity.isTablet) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                    drawerLayout.setScrimColor(Color.TRANSPARENT);
                } else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    drawerLayout.setScrimColor(ColorUtils.setAlphaComponent(activity.getColor(R.color.m3_scrim), 153));
                    drawerLayout.post(new ActivityRunnable(activity, (byte) 0));
                }
                View bgr = activity.findViewById(R.id.main_bgr);
                if (bgr != null) {
                    bgr.setBackgroundColor(Color.TRANSPARENT);
                }
                drawerLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
