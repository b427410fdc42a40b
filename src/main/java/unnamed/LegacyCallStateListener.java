package unnamed;

import android.telephony.PhoneStateListener;

/**
 * Before API 31: passes the call state from PhoneStateListener to the monitor's callback, as
 * CallStateCallback does on later versions.
 */
public final class LegacyCallStateListener extends PhoneStateListener {
    public final CallStateMonitor handler;

    public LegacyCallStateListener(CallStateMonitor handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        this.handler.callback.invoke(state);
    }
}
