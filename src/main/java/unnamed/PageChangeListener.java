package unnamed;

public final class PageChangeListener implements PageChangeCallback {
    @Override
    public final void onPageScrolled(float f, int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    /**
     * Only page selection notifies; scroll callbacks deliberately do nothing.
     */
    @Override
    public final void onPageSelected(int i) {
        ActivesNotifier.activesChanged(true);
    }
}
