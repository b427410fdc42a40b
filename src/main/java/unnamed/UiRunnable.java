package unnamed;

import android.view.View;
import android.view.MenuItem;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.tools.log.FaLog;

/**
 * Main-screen work on the UI thread after the purchase state is known. Kind 2 sets up the
 * remove-ads item a second after the first resume; kind 3 follows a change of the stored
 * purchase: the item, the banner and the screens that show the remove-ads entry.
 */
public final class UiRunnable implements Runnable {
    public final ActivityMain activity;
    public final byte kind;

    public UiRunnable(ActivityMain activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean premium = AppSettings.getInstance().premium;
        try {
            MenuItem item = activity.navigationView.getMenu().findItem(R.id.menu_removeads);
            if (item != null) {
                item.setVisible(!premium);
            }
        } catch (Exception e) {
            FaLog.warn("Cannot set the item of the purchase.", e);
        }
        if (kind == 2) {
            return;
        }
        try {
            View banner = activity.findViewById(R.id.mainAdViewInMobi);
            if (banner != null) {
                banner.setVisibility(premium ? View.GONE : View.VISIBLE);
            }
            if (activity.menuFragment != null) {
                activity.menuFragment.updateMenu();
            }
            if (activity.welcomeFragment != null) {
                activity.welcomeFragment.addSections();
            }
        } catch (Exception e) {
            FaLog.warn("Cannot refresh the main screen after the purchase.", e);
        }
    }
}
