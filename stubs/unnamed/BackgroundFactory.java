// Stand-in for the AppBrain SDK's banner button background, which AdsViewFactory names BackgroundFactory; the SDK is not served here.
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class BackgroundFactory {
    /** A rounded background with the given corner radii and stroke. */
    public static Drawable create(float radiusTopLeft, float radiusTopRight, float radiusBottom, int strokeWidth, float inset) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(new float[] {radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight,
                radiusBottom, radiusBottom, radiusBottom, radiusBottom});
        drawable.setStroke(strokeWidth, 0);
        return drawable;
    }
}
