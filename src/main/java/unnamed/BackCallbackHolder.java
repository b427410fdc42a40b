package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.android.flapps.activities.ActivityTutorial;

/**
 * The back callback of one owner. The mode code (0 or 1) tells handleOnBackPressed how to cast the
 * owner.
 */
public final class BackCallbackHolder extends OnBackPressedCallback {
    public byte mode;
    public Object owner;

    public BackCallbackHolder(ActivityTutorial owner) {
        // The tutorial starts enabled and the main activity's initial state is up to the caller.
        this(true);
        this.mode = (byte) 1;
        this.owner = owner;
    }

    public BackCallbackHolder(ActivityMain this$0, boolean z) {
        this(z);
        this.mode = (byte) 0;
        this.owner = this$0;
    }

    /**
     * Mode 0: home is the bottom entry of the main screen's back stack, so with more than one
     * entry the top screen is popped; with only home left the activity finishes. Mode 1: the
     * tutorial goes back one page; the pager keeps the first page on the first page.
     */
    @Override
    public void handleOnBackPressed() {
        switch (this.mode) {
            case 0: {
                ActivityMain activityMain = (ActivityMain) this.owner;
                if (activityMain.getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    activityMain.getSupportFragmentManager().popBackStack();
                    activityMain.currentTag = "";
                    activityMain.menuFragment = null;
                    activityMain.sectionFragment = null;
                } else {
                    activityMain.finish();
                }
                return;
            }
            default: {
                ActivityTutorial tutorial = (ActivityTutorial) this.owner;
                tutorial.pager.setCurrentItem(tutorial.pager.getCurrentItem() - 1);
                return;
            }
        }
    }

    public BackCallbackHolder(boolean z) {
        super(z);
    }
}
