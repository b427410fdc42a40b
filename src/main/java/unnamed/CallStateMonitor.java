/*
 * Watches the phone's call state through TelephonyManager and keeps the registered listener so it
 * can be removed later. On API 31 and above, register uses a TelephonyCallback delivered on the
 * main executor; below that it uses a PhoneStateListener. unregister casts the stored object by
 * the same API check, so the two must run on the same API level. The callback given to the
 * constructor is handed to those listener objects.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import com.selvalix.tools.log.FaLog;

import kotlin.jvm.functions.Function1;

public final class CallStateMonitor {
    public final Function1 callback;
    /**
     * Holds the listener that register created, or null if register never ran or failed;
     * unregister does nothing while it is null.
     */
    public Object registeredListener;

    public CallStateMonitor(Function1 callback) {
        this.callback = callback;
    }

    public final void register(Context context) {
        context.getClass();
        try {
            Object systemService = context.getSystemService("phone");
            systemService.getClass();
            TelephonyManager manager = (TelephonyManager) systemService;
            if (Build.VERSION.SDK_INT >= 31) {
                CallStateCallback listener = new CallStateCallback(this);
                manager.registerTelephonyCallback(context.getMainExecutor(), listener);
                this.registeredListener = listener;
                return;
            }
            LegacyCallStateListener listener = new LegacyCallStateListener(this);
            // 32 is PhoneStateListener.LISTEN_CALL_STATE, so only call-state changes are
            // delivered.
            manager.listen(listener, 32);
            this.registeredListener = listener;
        } catch (Exception e) {
            FaLog.info("Cannot register call state listener.", e);
        }
    }

    public final void unregister(Context context) {
        context.getClass();
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
            if (Build.VERSION.SDK_INT >= 31) {
                Object listener = this.registeredListener;
                if (listener != null) {
                    listener.getClass();
                    manager.unregisterTelephonyCallback((TelephonyCallback) listener);
                }
            } else {
                Object listener = this.registeredListener;
                if (listener == null) {
                    return;
                }
                listener.getClass();
                // Listening with 0 (LISTEN_NONE) stops all events for this listener.
                manager.listen((PhoneStateListener) listener, 0);
            }
        } catch (Exception e) {
            FaLog.info("Cannot unregister call state listener.", e);
        }
    }
}
