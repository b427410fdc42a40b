package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityTutorial;

/**
 * Follows the tutorial's pages (kind 0): the progress text, the previous button (hidden on the
 * first page), next or finish (finish only on the last page, 3). The permissions page (2) lets the
 * user page on only once everything is granted; the other pages always page.
 */
public final class TutorialPageListener implements ViewPager.OnPageChangeListener {
    public final byte kind;
    public final ActivityTutorial activity;

    public TutorialPageListener(byte kind, ActivityTutorial activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        ((TextView) activity.findViewById(R.id.tutorialProgress)).setText((position + 1) + " / 4");
        activity.findViewById(R.id.tutorialPrev).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        activity.findViewById(R.id.tutorialNext).setVisibility(position == 3 ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.tutorialFinish).setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        if (position == 2) {
            activity.updatePageVisibility();
        } else {
            activity.pager.setPagingEnabled(true);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
