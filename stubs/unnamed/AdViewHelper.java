// Stand-in for the AppBrain SDK's banner view helpers, which AdsViewFactory names AdViewHelper; the SDK is not served here.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AdViewHelper {
    /** Sets the frame of a banner button; the stand-in design has none. */
    public static void applyFrame(TextView view, AdListItem item) {
    }

    /** Puts the banner's layout in a RelativeLayout filling it. */
    public static RelativeLayout wrap(ViewGroup layout, TextView button, TextView plainButton) {
        RelativeLayout root = new RelativeLayout(layout.getContext());
        root.addView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }
}
