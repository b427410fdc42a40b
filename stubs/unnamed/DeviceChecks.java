// Stand-in for the AppBrain ad SDK's internal device checks and presenter, which the app's ad classes name DeviceChecks; the SDK is not served here.
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Collections;
import java.util.List;

// The device is never supported for offers and never online for them, no tag is known, and nothing
// is ever presented, so no ad ever shows.
public final class DeviceChecks {
    public static final List devices = Collections.emptyList();
    public static final Object checks = new Object();
    public static final boolean isSupported = false;

    public static boolean isConnected() {
        return false;
    }

    /** The tag a request carries in its URL; none is known. */
    public static String resolveTag(Object tagSource) {
        return null;
    }

    public static void prepareDialog(Dialog dialog) {
    }

    public static void present(Activity activity, Object request) {
    }

    public static void sendAction(Activity activity, Object event) {
    }

    /** The content filling a layout, with the overlay centred on top of it. */
    public static RelativeLayout wrap(View content, View overlay) {
        RelativeLayout layout = new RelativeLayout(content.getContext());
        layout.addView(content, new RelativeLayout.LayoutParams(-1, -1));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(overlay, params);
        return layout;
    }
}
