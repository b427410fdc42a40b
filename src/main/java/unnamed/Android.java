package unnamed;

import android.content.res.Resources;

/**
 * Static helpers under one name: dpToPx converts density-independent pixels to pixels for the
 * screen.
 */
public final class Android {
    private Android() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
