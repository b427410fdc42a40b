/*
 * Connects to the Install Referrer service and records the connection in one of two state types,
 * picked by kind: 1 uses ReferrerSessionState with a ReferrerCallback, and 0 uses ReferrerState
 * with a MultiTypeHolder. On connect the binder becomes a service interface, which is stored with
 * status 2, and the callback is told 0; on disconnect the connection is cleared and the status set
 * back to 0. The two branches match step for step and differ only in their logging and interface
 * types.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzasq;
import com.google.android.gms.internal.ads.zzbex;
import com.google.android.gms.internal.ads.zzbey;
import com.google.android.gms.internal.ads.zzbez;

import j$.util.Objects;

public final class InstallReferrerConnection implements ServiceConnection {
    public final byte kind;
    public final Object state;
    public final Object callback;

    /**
     * Kind 1 variant; the state must not be null, while the callback is stored without a check.
     */
    public InstallReferrerConnection(ReferrerSessionState referrerClientStateManager, ReferrerCallback installReferrerClient) {
        this.kind = 1;
        Objects.requireNonNull(referrerClientStateManager);
        this.state = referrerClientStateManager;
        this.callback = installReferrerClient;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        byte kind = this.kind;
        if (kind != 0) {
            zzasq.b("Install Referrer service disconnected.");
            ReferrerSessionState referrerClientStateManager = (ReferrerSessionState) this.state;
            // The stored connection is dropped and the status reset to 0.
            referrerClientStateManager.connection = null;
            referrerClientStateManager.status = 0;
            return;
        }
        AppHelper.logWarning("Install Referrer service disconnected.");
        ReferrerState referrerClientStateManager2 = (ReferrerState) this.state;
        referrerClientStateManager2.connection = null;
        referrerClientStateManager2.status = 0;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        byte kind = this.kind;
        Object callback = this.callback;
        zzbez service = null;
        Object proxy = null;
        if (kind != 0) {
            zzasq.a("Install Referrer service connected.");
            ReferrerSessionState referrerClientStateManager = (ReferrerSessionState) this.state;
            int code = zzbey.c;
            // A null binder still sets status 2 and reports 0 to the callback, leaving the
            // connection null.
            if (iBinder != null) {
                // queryLocalInterface returns the local object when the service lives in this
                // process; otherwise the binder is wrapped in a proxy for the named interface.
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                if (queryLocalInterface instanceof zzbez) {
                    service = (zzbez) queryLocalInterface;
                } else {
                    service = new zzbex(iBinder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                }
            }
            referrerClientStateManager.connection = service;
            referrerClientStateManager.status = 2;
            ((ReferrerCallback) callback).onResponse(0);
            return;
        }
        AppHelper.logVerbose("Install Referrer service connected.");
        ReferrerState referrerClientStateManager2 = (ReferrerState) this.state;
        int code = ReferrerCodes.code;
        if (iBinder != null) {
            IInterface queryLocalInterface2 = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (queryLocalInterface2 instanceof ReferrerService) {
                proxy = (ReferrerService) queryLocalInterface2;
            } else {
                proxy = new ReferrerServiceProxy(iBinder);
            }
        }
        referrerClientStateManager2.connection = proxy;
        referrerClientStateManager2.status = 2;
        ((MultiTypeHolder) callback).onReferrerResponse(0);
    }

    /**
     * Kind 0 variant; unlike the other constructor, it does not check the state for null.
     */
    public InstallReferrerConnection(ReferrerState referrerState, MultiTypeHolder holder) {
        this.kind = 0;
        this.state = referrerState;
        this.callback = holder;
    }
}
