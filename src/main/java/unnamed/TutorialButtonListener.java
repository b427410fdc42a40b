/*
 * Moves the tutorial's pager one page forward or back, or closes the tutorial activity, depending
 * on the kind given at construction.
 */
package unnamed;

import android.view.View;

import com.selvalix.android.flapps.activities.ActivityTutorial;

/**
 * The tutorial's buttons by kind: 0 next page, 1 previous page, 2 finish.
 */
public final class TutorialButtonListener implements View.OnClickListener {
    public final ActivityTutorial activity;
    public final byte kind;

    public TutorialButtonListener(ActivityTutorial activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1);
                return;
            case 1:
                activity.pager.setCurrentItem(activity.pager.getCurrentItem() - 1);
                return;
            // Any kind other than 0 or 1 finishes the activity, not just 2.
            default:
                activity.finish();
        }
    }
}
