/*
 * Keeps a TabLayout in step with page scroll events and holds it only weakly, so events arriving
 * after it is collected are ignored. It records the last two scroll states, which decide whether
 * scrolling moves the selected tab and the indicator.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutPageListener implements OnPageChangeListener {

    public final WeakReference layoutRef;
    public int previousState;
    public int currentState;

    public TabLayoutPageListener(TabLayout tabLayout) {
        this.layoutRef = new WeakReference(tabLayout);
    }

    @Override
    public final void onPageScrolled(float progress, int position) {
        TabLayout layout = (TabLayout) this.layoutRef.get();
        if (layout != null) {

            boolean updateSelectedTab = true;
            // While the state is 2, the selected tab follows scrolling only if the previous state
            // was 1.
            if (this.currentState == 2 && this.previousState != 1) {
                updateSelectedTab = false;
            }

            boolean updateIndicator = true;
            // When state 2 came straight from 0, the indicator is left alone as well.
            if (this.currentState == 2 && this.previousState == 0) {
                updateIndicator = false;
            }

            layout.i(position, progress, updateSelectedTab, updateIndicator, false);
        }

    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Shifts before storing, so the pair always holds the two latest states; the current one
        // is also copied into the layout's n0.
        this.previousState = this.currentState;
        this.currentState = state;
        TabLayout layout = (TabLayout) this.layoutRef.get();
        if (layout != null) {
            layout.n0 = this.currentState;
        }

    }

    @Override
    public final void onPageSelected(int position) {
        TabLayout layout = (TabLayout) this.layoutRef.get();
        // Skips positions that are already selected or beyond the tab count.
        if (layout != null && layout.getSelectedTabPosition() != position && position < layout.getTabCount()) {
            // The indicator is updated when the state is 0, or when it is 2 and came straight from
            // 0.
            boolean updateIndicator = this.currentState == 0 || this.currentState == 2 && this.previousState == 0;
            layout.selectTab(layout.getTabAt(position), updateIndicator);
        }

    }
}
