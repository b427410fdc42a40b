/*
 * One ServiceConnection whose behaviour is chosen by kind, with target holding the object it
 * updates. Kinds 0 to 3 keep a bound flag and a Messenger on a settings fragment or a
 * DocumentService. Kind 4 hands the binder to a blocking queue, 5 and the default route callbacks
 * to their owner's main thread, and 6 tracks the billing override service. The constructor must
 * pair each kind with a target of the matching class, or the cast in the callback throws.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.util.Log;

import com.google.android.gms.internal.ads.zzgtj;
import com.google.android.gms.internal.play_billing.zzay;
import com.google.android.gms.internal.play_billing.zzaz;
import com.google.android.gms.internal.play_billing.zzba;
import com.google.android.gms.internal.play_billing.zzc;
import com.selvalix.tools.log.FaLog;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceBinder implements ServiceConnection {

    /**
     * Kinds 0 to 6 each have their own case; any other value takes the OverlayLauncher branch.
     */
    public final byte kind;
    public final Object target;

    public ServiceBinder(byte b2, Object obj) {
        this.kind = b2;
        this.target = obj;
    }

    private final void ignoreComponent(ComponentName componentName) {
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.kind) {
            case 0:
                // These getClass calls throw NullPointerException for a null component or binder
                // before any state changes.
                componentName.getClass();
                iBinder.getClass();
                FloatingMenuSettingsFragment floatingMenuSettingsFragment = (FloatingMenuSettingsFragment) this.target;
                floatingMenuSettingsFragment.setBound(true);
                floatingMenuSettingsFragment.setMessenger(new Messenger(iBinder));
                return;
            case 1:
                componentName.getClass();
                iBinder.getClass();
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                settingsFragment.setBound(true);
                settingsFragment.setMessenger(new Messenger(iBinder));
                return;
            case 2:
                componentName.getClass();
                iBinder.getClass();
                QuickLaunchSettingsFragment quickLaunchSettingsFragment = (QuickLaunchSettingsFragment) this.target;
                quickLaunchSettingsFragment.setBound(true);
                quickLaunchSettingsFragment.setMessenger(new Messenger(iBinder));
                return;
            case 3:
                DocumentService documentService = (DocumentService) this.target;
                documentService.bound = true;
                // The messenger is set before sending, so the pending message goes out over this
                // new connection; a send failure is logged and reported to the callback when one
                // is set.
                documentService.messenger = new Messenger(iBinder);
                try {
                    documentService.send(documentService.pendingMessage);
                    return;
                } catch (Exception e) {
                    FaLog.warn("Cannot send message to service.", e);
                    ClearCallback alertListener = documentService.callback;
                    if (alertListener != null) {
                        alertListener.onFailure();
                        return;
                    }
                    return;
                }
            case 4:
                // put waits for free space; if the thread is interrupted, the binder is dropped
                // and nothing is retried.
                try {
                    ((LinkedBlockingQueue) this.target).put(iBinder);
                    return;
                } catch (InterruptedException unused) {
                    return;
                }
            case 5:
                // Priority 4 is Log.INFO, so this logs only when INFO is enabled for the tag; the
                // binder is then passed to the manager's main-thread queue rather than used on the
                // calling thread.
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "onServiceConnected: " + String.valueOf(componentName));
                }
                ((BillingServiceConnectionManager) this.target).enqueueToMainThread(new BinderTask(this, iBinder, (byte) 10));
                return;
            case 6:
                zzc.g("BillingClientTesting", "Billing Override Service connected.");
                BillingConnection billingConnection = (BillingConnection) this.target;
                int i = zzaz.c;
                zzba overrideService = null;
                // queryLocalInterface returns the in-process implementation when there is one;
                // otherwise the binder is wrapped in a zzay proxy, and a null binder leaves the
                // service null.
                if (iBinder != null) {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService");
                    if (queryLocalInterface instanceof zzba) {
                        overrideService = (zzba) queryLocalInterface;
                    } else {
                        overrideService = new zzay(iBinder, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService");
                    }
                }
                billingConnection.overrideService = overrideService;
                // State 2 follows a connect and 0 a disconnect; event 26 is recorded only on
                // connect.
                billingConnection.overrideState = 2;
                billingConnection.recordEvent(26);
                return;
            default:
                Object[] objArr = {componentName};
                OverlayLauncher overlayLauncher = (OverlayLauncher) this.target;
                ((zzgtj) overlayLauncher.adInfo).a("LmdServiceConnectionManager.onServiceConnected(%s)", objArr);
                // Binder handling moves to the main thread through the launcher, like the
                // disconnect path below.
                overlayLauncher.postOnMainThread(new BinderRunnable(this, iBinder, (byte) 16));
                return;
        }
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.kind) {
            case 0:
                componentName.getClass();
                FloatingMenuSettingsFragment floatingMenuSettingsFragment = (FloatingMenuSettingsFragment) this.target;
                // The messenger is cleared before the bound flag drops, the reverse of the connect
                // order.
                floatingMenuSettingsFragment.setMessenger(null);
                floatingMenuSettingsFragment.setBound(false);
                return;
            case 1:
                componentName.getClass();
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                settingsFragment.setMessenger(null);
                settingsFragment.setBound(false);
                return;
            case 2:
                componentName.getClass();
                QuickLaunchSettingsFragment quickLaunchSettingsFragment = (QuickLaunchSettingsFragment) this.target;
                quickLaunchSettingsFragment.setMessenger(null);
                quickLaunchSettingsFragment.setBound(false);
                return;
            case 3:
                DocumentService documentService = (DocumentService) this.target;
                documentService.messenger = null;
                documentService.bound = false;
                return;
            case 4:
                // The queue kind ignores disconnects, and a binder that is already queued stays
                // there.
                return;
            case 5:
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "onServiceDisconnected: " + String.valueOf(componentName));
                }
                ((BillingServiceConnectionManager) this.target).enqueueToMainThread(new TaskRunner((byte) 23, this));
                return;
            case 6:
                zzc.h("BillingClientTesting", "Billing Override Service disconnected.");
                BillingConnection billingConnection = (BillingConnection) this.target;
                billingConnection.overrideService = null;
                billingConnection.overrideState = 0;
                return;
            default:
                Object[] objArr = {componentName};
                OverlayLauncher overlayLauncher = (OverlayLauncher) this.target;
                ((zzgtj) overlayLauncher.adInfo).a("LmdServiceConnectionManager.onServiceDisconnected(%s)", objArr);
                overlayLauncher.postOnMainThread(new ConnectionTask((byte) 0, this));
                return;
        }
    }
}
