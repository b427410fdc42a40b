package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Follows the pages of a viewer's pager. Kind 1 is the image viewer: its folder moves to the shown
 * picture and the window title shows the new position.
 */
public final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public final byte kind;
    public final Object target;

    public PagerChangeListener(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageSelected(int position) {
        ImageViewer viewer = (ImageViewer) target;
        viewer.item.moveTo(position);
        viewer.windowRegistered(viewer.getWindow());
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
