/*
 * Receives call-state changes from telephony and forwards each new state unchanged to the callback
 * held by its CallStateMonitor.
 */
package unnamed;

import android.telephony.TelephonyCallback;

public final class CallStateCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
    public final CallStateMonitor handler;

    public CallStateCallback(CallStateMonitor handler) {
        super();
        this.handler = handler;
    }

    public final void onCallStateChanged(final int state) {
        this.handler.callback.invoke(state);
    }
}
