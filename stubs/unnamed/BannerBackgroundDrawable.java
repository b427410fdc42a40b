// Stand-in for the AppBrain SDK's banner background, which AdsViewFactory names BannerBackgroundDrawable; the SDK is not served here.
package unnamed;

import android.graphics.drawable.GradientDrawable;

public class BannerBackgroundDrawable extends GradientDrawable {
    public BannerBackgroundDrawable(int backgroundColor, int strokeColor, AdListItem item, AdDimens dimens) {
        setColor(backgroundColor);
        setStroke(dimens.dp(1.0f), strokeColor);
    }
}
