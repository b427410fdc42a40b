/*
 * Base callback for session events: subclasses must handle navigation events, while every other
 * hook is an optional no-op and onExtraCallbackWithResult returns null unless overridden.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public abstract class SessionCallback {

    public abstract void onNavigationEvent(int i, Bundle bundle);

    public void onExtraCallback(String str, Bundle bundle) {
    }

    public Bundle onExtraCallbackWithResult(String str, Bundle bundle) {
        return null;
    }

    public void onRelationshipResult(int i, int i2, Bundle bundle) {
    }

    public void onMessageChannelReady(Bundle bundle) {
    }

    public void onCustomEvent(String str, Bundle bundle) {
    }

    public void onPageEvent(int i, Uri uri, boolean z, Bundle bundle) {
    }
}
