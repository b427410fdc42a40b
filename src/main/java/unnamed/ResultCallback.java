package unnamed;

/**
 * Receives the helper and both data blocks together in one call; the app's callbacks receive one
 * result (a loaded bitmap, a response, or null when there is none) through onResult. Each
 * implementer answers the one call of its role.
 */
public interface ResultCallback {
    default void onCompleted(androidx.viewpager.widget.ViewPager helper, androidx.viewpager.widget.PagerAdapter dataBlock1, androidx.viewpager.widget.PagerAdapter dataBlock2) {
    }

    default void onResult(Object result) {
    }
}
