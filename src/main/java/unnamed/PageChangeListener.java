/*
 * Ignores scroll events, and on each page selection calls ActivesPanel.notifyChanged(true).
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
        ActivesPanel.notifyChanged(true);
    }
}
