// Stand-in for the AppBrain SDK's offer screen content held by a DialogDelegate; the SDK is not served here, so no delegate ever holds one.
package unnamed;

import android.os.Bundle;
import android.view.View;

public abstract class WidgetHost {
    public static void notifyHidden(WidgetHost host) {
    }

    public static void suspend(WidgetHost host) {
    }

    public static View prepareView(View view) {
        return view;
    }

    public View recreateView() {
        return null;
    }

    public View getContentView() {
        return null;
    }

    public void saveState(Bundle outState) {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
