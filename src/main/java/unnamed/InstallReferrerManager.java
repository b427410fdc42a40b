/*
 * Keeps one process-wide holder for the install referrer. It reads the referrer from an
 * InstallReferrerClient, caches it in a volatile field, saves it through PrefsEditor and notifies
 * registered listeners. getInstance creates the instance lazily with the application context. The
 * constructor hands a ReferrerConnectTask to AppBrainPrefs.instance.runExternal.
 * handleServiceResponse expects a ready client; otherwise it only logs a warning and returns.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class InstallReferrerManager {
    public static InstallReferrerManager instance;
    public final CountDownLatch connectedLatch = new CountDownLatch(1);
    public final ArrayList listeners = new ArrayList();
    public int serviceState;
    /**
     * The field is volatile so threads that read it without a lock see the complete object written
     * by handleServiceResponse.
     */
    public volatile ReferrerDetails referrerDetails;

    public InstallReferrerManager(Context context) {
        AppBrainPrefs.instance.runExternal(new ReferrerConnectTask(this, context, false));
    }

    public static synchronized InstallReferrerManager getInstance(Context context) {
        InstallReferrerManager installReferrerManager;
        synchronized (InstallReferrerManager.class) {
            if (instance == null) {
                // The application context is used so the singleton never keeps a reference to an
                // Activity that a caller passes in.
                instance = new InstallReferrerManager(context.getApplicationContext());
            }
            installReferrerManager = instance;
        }
        return installReferrerManager;
    }

    public static void handleServiceResponse(InstallReferrerManager installReferrerManager, InstallReferrerClient client) throws RemoteException {
        if (!client.isReady()) {
            AppHelper.logWarning("Service not connected. Please start a connection before using the service.");
            return;
        }
        // The library asks the store's referrer service with this package's name. On a
        // RemoteException it logs "RemoteException getting install referrer information" and marks
        // the client as not connected before rethrowing, so later calls fail the state check above.
        com.android.installreferrer.api.ReferrerDetails result = client.getInstallReferrer();
        String referrer = result.getInstallReferrer();
        if (referrer == null) {
            // A missing referrer becomes "", so neither the stored preferences nor the listeners
            // receive null.
            referrer = "";
        }
        // The click and install-begin timestamps arrive as long seconds and are narrowed to int
        // here.
        installReferrerManager.referrerDetails = new ReferrerDetails((int) result.getReferrerClickTimestampSeconds(), (int) result.getInstallBeginTimestampSeconds(), referrer);
        AppBrainPrefs appBrainPrefs = AppBrainPrefs.instance;
        PrefsEditor edit = new PrefsEditor(appBrainPrefs.sdkPrefs.get());
        edit.putString("install_referrer", referrer);
        edit.putInt("install_begin_timestamp", installReferrerManager.referrerDetails.installBeginTimestamp);
        edit.putInt("referrer_click_timestamp", installReferrerManager.referrerDetails.referrerClickTimestamp);
        AppBrainPrefs.applyOrCommit(edit);
        int sdkLevel = Build.VERSION.SDK_INT;
        FlagSet flags = FlagRegistry.defaults;
        // ref is written only when it is absent, so the first referrer seen stays there, while
        // install_referrer is overwritten on every call.
        if (appBrainPrefs.sdkPrefs.get().getString("ref", null) == null) {
            PrefsEditor edit2 = new PrefsEditor(appBrainPrefs.sdkPrefs.get());
            edit2.putString("ref", referrer);
            AppBrainPrefs.applyOrCommit(edit2);
        }
        // Listeners run while the list's lock is held, so the list cannot change during iteration.
        // Each listener gets the referrer string, not the details object.
        synchronized (installReferrerManager.listeners) {
            for (ResultCallback callback : (ArrayList<ResultCallback>) installReferrerManager.listeners) {
                callback.onResult(installReferrerManager.referrerDetails.installReferrer);
            }
        }
    }
}
