// Stand-in for the AppBrain SDK's delegate that builds the offer screen for a DialogHost; the SDK is not served here, so it builds an empty view, holds no host, and leaves back presses to the host.
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public final class DialogDelegate {
    public WidgetHost host;
    public long startTime;

    public View createContentView(DialogHost dialogHost, Bundle savedInstanceState) {
        startTime = savedInstanceState == null ? System.currentTimeMillis() : savedInstanceState.getLong("StartTime");
        return new FrameLayout(dialogHost.getActivity());
    }

    public boolean handleBackPressed() {
        return false;
    }

    public void onResume() {
    }
}
