// Stand-in for the AppBrain SDK's registry of ad listeners by listener id, told of an offerwall's events; the SDK is not served here, so no listener is ever registered and an event reaches none.
package unnamed;

import android.util.SparseArray;

public final class AdRegistry {
    public static final SparseArray listeners = new SparseArray();

    /** Tells the listener registered under listenerId of eventType; none is registered. */
    public static void b(int listenerId, int eventType) {
    }
}
