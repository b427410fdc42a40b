// Stand-in for the AppBrain SDK's screen-unit helper; the SDK is not served here.
package unnamed;

import android.content.res.Resources;

public final class Android {
    private Android() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
