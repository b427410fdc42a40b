package unnamed;

import android.os.Handler;

import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.tools.log.FaLog;

/**
 * Runs 10 ms after the main screen's onStart and opens the screen named in the OPEN_FRAGMENT extra
 * (fi_favorites, storages, backup or buddy, any case). Nothing happens until TaskRunnable2 has set
 * up the drawer. Home is added first when the back stack is still empty. A known name is cleared
 * once opened, so a later onStart does not open it again; any other name stays and opens nothing.
 */
public final class DelayedCheck implements Runnable {
    public final ActivityMain activity;
    public final Handler handler;
    public final byte kind;

    public DelayedCheck(ActivityMain activity, Handler handler, byte kind) {
        this.activity = activity;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ActivityMain main = this.activity;
        if (main.drawerLayout == null || main.navigationView == null) {
            return;
        }
        FaLog.info("OPEN FRAGMENT: {}", main.getSupportFragmentManager().getBackStackEntryCount());
        if (main.getSupportFragmentManager().getBackStackEntryCount() == 0 && !main.mainFragmentAdded) {
            main.showHomeFragment();
        }
        String name = main.pendingValue;
        if (name == null) {
            return;
        }
        if (name.equalsIgnoreCase("fi_favorites")) {
            main.showFragment(FMenuFragment.class);
            // The favourites are the second tab; the pager reads this when its view is made.
            if (main.sectionFragment != null) {
                main.sectionFragment.setUseSecondTab(true);
            }
        } else if (name.equalsIgnoreCase("storages")) {
            main.showFragment(StorageFragment.class);
        } else if (name.equalsIgnoreCase("backup")) {
            main.showFragment(BackupFragment.class);
        } else if (name.equalsIgnoreCase("buddy")) {
            main.showFragment(FmenuMainFragment.class);
        } else {
            return;
        }
        main.pendingValue = null;
    }
}
