package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Builds the view of a banner from its list item.
 */
public interface ConfigSource {
    RelativeLayout createBannerView(Context context, AdListItem item);
}
