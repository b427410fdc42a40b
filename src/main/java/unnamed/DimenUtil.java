package unnamed;

import android.content.Context;

/** Sizes the floating icon's touch handling measures in pixels. */
public final class DimenUtil {
    private DimenUtil() {
    }

    // The distance a touch must travel before it counts as a drag of the icon: 20dp in pixels.
    public static int edgeSize(Context context) {
        return (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
