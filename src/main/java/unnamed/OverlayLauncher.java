/*
 * Builds and launches an ad overlay, and can post work to the main thread. The two constructors
 * fill the same fields with different types. The Context and Intent constructor puts the result of
 * zzgvf.a in versionInfo and a BoundAction in focusListener, and postOnMainThread reads
 * versionInfo as a zzgvc. The nine-argument constructor stores the ad objects that b() and k()
 * cast these fields to, including a VersionInfoParcel in versionInfo. k() reads the stored flags
 * and focus state, works out an orientation, and hands a new AdOverlayInfoParcel to zzn.a together
 * with the stored callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzn;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzbqk;
import com.google.android.gms.internal.ads.zzcgo;
import com.google.android.gms.internal.ads.zzclm;
import com.google.android.gms.internal.ads.zzcvo;
import com.google.android.gms.internal.ads.zzdec;
import com.google.android.gms.internal.ads.zzdob;
import com.google.android.gms.internal.ads.zzdom;
import com.google.android.gms.internal.ads.zzeaj;
import com.google.android.gms.internal.ads.zzelp;
import com.google.android.gms.internal.ads.zzfld;
import com.google.android.gms.internal.ads.zzfli;
import com.google.android.gms.internal.ads.zzflw;
import com.google.android.gms.internal.ads.zzgtj;
import com.google.android.gms.internal.ads.zzgvc;
import com.google.android.gms.internal.ads.zzgvf;
import com.google.android.gms.internal.ads.zzhcy;

import java.util.ArrayList;

public final class OverlayLauncher implements zzdom {
    public final Object versionInfo;
    public final Object adConfig;
    public final Object adInfo;
    public final Object activityRef;
    public final Object intent;
    /**
     * dataReady gates the focus reads in k(): when it is false, allowed is true, focused is false
     * and level is 0.
     */
    public boolean dataReady;
    public final Object focusListener;
    /**
     * appOpenResult and callback are set only by the nine-argument constructor and stay null in an
     * instance built from a Context.
     */
    public Object appOpenResult;
    public Object callback;

    public OverlayLauncher(Context context, zzgtj adInfo, Intent intent) {
        this.activityRef = new ArrayList<>();
        this.adConfig = context;
        this.adInfo = adInfo;
        this.intent = intent;
        // The handler supplier comes from zzgvf.a wrapping a MainHandlerProvider, and the
        // BoundAction gets kind 1 and this launcher.
        this.versionInfo = zzgvf.a(new MainHandlerProvider());
        this.focusListener = new BoundAction((byte) 1, this);
    }

    public OverlayLauncher(VersionInfoParcel versionInfo, zzcgo adConfig, zzfld adInfo, zzclm activityRef, zzflw intent, boolean dataReady, zzbqk focusListener, zzelp appOpenResult, zzeaj callback) {
        this.versionInfo = versionInfo;
        this.adConfig = adConfig;
        this.adInfo = adInfo;
        this.activityRef = activityRef;
        this.intent = intent;
        this.dataReady = dataReady;
        this.focusListener = focusListener;
        this.appOpenResult = appOpenResult;
        this.callback = callback;
    }

    /**
     * The Handler is obtained by calling compute() on the stored supplier, and the runnable is
     * wrapped together with this launcher in a PostedRunnable before it is posted.
     */
    public void postOnMainThread(Runnable runnable) {
        ((Handler) ((zzgvc) this.versionInfo).compute()).post(new PostedRunnable(this, runnable, (byte) 17));
    }

    @Override
    public zzfld b() {
        return (zzfld) this.adInfo;
    }

    @Override
    public void k(boolean z, Context context, zzdec listener) {
        zzflw targeting = (zzflw) this.intent;
        zzbqk focus = (zzbqk) this.focusListener;
        zzcvo component = (zzcvo) zzhcy.k((zzcgo) this.adConfig);
        zzclm activity = (zzclm) this.activityRef;
        // B0(true) is called on the activity object before any settings are read or the overlay is
        // built.
        activity.B0(true);
        boolean ready = this.dataReady;
        boolean allowed;
        // allowed comes from focus.b(true) only when dataReady is set, and otherwise it defaults
        // to true.
        if (ready) {
            allowed = focus.b(true);
        } else {
            allowed = true;
        }
        boolean focused = false;
        boolean hasFocusData = false;
        // hasFocusData just mirrors ready; focused is read while holding the focus object's
        // monitor, and level is read after the lock is released.
        if (ready) {
            hasFocusData = true;
            synchronized (focus) {
                focused = focus.b;
            }
        }
        float level = hasFocusData ? focus.c() : 0.0f;
        zzfld adInfo = (zzfld) this.adInfo;
        boolean adFlag = adInfo.O;
        zzl settings = new zzl(allowed, true, focused, level, z, adFlag, false);
        // The listener is notified through J0 before the overlay is requested, and the same
        // listener is then passed into the parcel.
        if (listener != null) {
            listener.J0();
        }
        zzn overlayManager = zzt.C.b;
        Object creator = AdOverlayInfoParcel.CREATOR;
        zzdob overlayComponent = component.e();
        int orientation = adInfo.Q;
        // -1 in adInfo.Q means no orientation is set, so the targeting value is mapped: 1 becomes
        // 7 and 2 becomes 6, while any other value or a missing targeting config logs an error and
        // keeps -1.
        if (orientation == -1) {
            zzx targetingConfig = targeting.k;
            if (targetingConfig != null) {
                int requested = targetingConfig.c;
                if (requested == 1) {
                    orientation = 7;
                } else if (requested == 2) {
                    orientation = 6;
                } else {
                    int ignored = zze.b;
                    zzo.a("Error setting app open orientation; no targeting orientation available.");
                }
            } else {
                int ignored = zze.b;
                zzo.a("Error setting app open orientation; no targeting orientation available.");
            }
        }
        VersionInfoParcel versionInfo = (VersionInfoParcel) this.versionInfo;
        String adId = adInfo.B;
        zzfli adSource = adInfo.s_2;
        // The stored appOpenResult goes into the parcel only when adInfo.b() is true, and null is
        // passed otherwise.
        zzelp result = adInfo.b() ? (zzelp) this.appOpenResult : null;
        zzn.a(context, new AdOverlayInfoParcel(overlayComponent, activity, orientation, versionInfo, adId, settings, adSource.b, adSource.a, targeting.g, listener, result, activity.n()), true, (zzeaj) this.callback);
    }
}
