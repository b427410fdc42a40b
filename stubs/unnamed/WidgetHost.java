// Stand-in for the AppBrain SDK's base of its screen contents (the offerwall and the like) shown in a DialogHost; the SDK is not served here, so no delegate ever holds one.
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class WidgetHost {
    public final DialogHost host;
    public final Context context;

    public WidgetHost(DialogHost host) {
        this.host = host;
        this.context = host.getActivity();
    }

    public static void notifyHidden(WidgetHost host) {
    }

    public static void suspend(WidgetHost host) {
    }

    public static View prepareView(View view) {
        return view;
    }

    /** Builds the content from the host's arguments and the saved state. */
    public abstract View createView(Bundle arguments, Bundle savedInstanceState);

    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public boolean isInterstitialType() {
        return false;
    }

    public View recreateView() {
        return null;
    }

    public View getContentView() {
        return null;
    }

    public void saveState(Bundle outState) {
    }

    public final void pause() {
        onPause();
    }

    public final void destroy() {
        onDestroy();
    }

    /** Closes the screen this content is shown in. */
    public final void close() {
        host.close();
    }
}
