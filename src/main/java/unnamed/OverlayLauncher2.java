/*
 * Ad component that launches an ad overlay for a web view. The constructor only stores its
 * collaborators, and b returns the stored ad configuration. k builds overlay settings from the
 * volume state and the configuration, notifies the optional listener, packs everything into an
 * AdOverlayInfoParcel and hands it to zzn.a together with the overlay tracker. When tracksVolume
 * is false, volumeState is never read, and the muted flag, volume flag and volume fall back to
 * false, false and 0.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzn;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzbqk;
import com.google.android.gms.internal.ads.zzcgo;
import com.google.android.gms.internal.ads.zzclm;
import com.google.android.gms.internal.ads.zzdec;
import com.google.android.gms.internal.ads.zzdmy;
import com.google.android.gms.internal.ads.zzdob;
import com.google.android.gms.internal.ads.zzdom;
import com.google.android.gms.internal.ads.zzeaj;
import com.google.android.gms.internal.ads.zzelp;
import com.google.android.gms.internal.ads.zzfld;
import com.google.android.gms.internal.ads.zzfli;
import com.google.android.gms.internal.ads.zzflw;
import com.google.android.gms.internal.ads.zzhcy;

public final class OverlayLauncher2 implements zzdom {
    public final Context context;
    public final zzfld adConfig;
    public final zzclm webView;
    public final zzflw requestInfo;
    public final zzbqk volumeState;
    public final boolean tracksVolume;
    public final zzelp overlayHandler;
    public final zzeaj overlayTracker;
    public final zzcgo componentSource;
    public final VersionInfoParcel versionInfo;

    public OverlayLauncher2(Context context, VersionInfoParcel versionInfoParcel, zzcgo componentSource, zzfld adConfig, zzclm webView, zzflw requestInfo, boolean tracksVolume, zzbqk volumeState, zzelp overlayHandler, zzeaj overlayTracker) {
        this.context = context;
        this.versionInfo = versionInfoParcel;
        this.componentSource = componentSource;
        this.adConfig = adConfig;
        this.webView = webView;
        this.requestInfo = requestInfo;
        this.volumeState = volumeState;
        this.tracksVolume = tracksVolume;
        this.overlayHandler = overlayHandler;
        this.overlayTracker = overlayTracker;
    }

    @Override // com.google.android.gms.internal.ads.zzdom
    public final zzfld b() {
        return this.adConfig;
    }

    @Override // com.google.android.gms.internal.ads.zzdom
    public final void k(boolean immersive, Context context, zzdec overlayListener) {
        zzbqk volumeState = this.volumeState;
        zzdmy component = (zzdmy) zzhcy.k(this.componentSource);
        zzclm webView = this.webView;
        webView.B0(true);
        boolean tracksVolume = this.tracksVolume;
        boolean muted = false;
        // muted comes from volumeState.b(false) only when volume is tracked.
        if (tracksVolume) {
            muted = volumeState.b(false);
        }
        zzs util = zzt.C.c;
        // This flag uses the stored context, while the overlay is launched with the context passed
        // to k.
        boolean deviceFlag = zzs.i(this.context);
        boolean volumeFlag;
        if (tracksVolume) {
            // volumeFlag is read while holding the volumeState monitor.
            synchronized (volumeState) {
                volumeFlag = volumeState.b;
            }
        } else {
            volumeFlag = false;
        }
        float volume = tracksVolume ? volumeState.c() : 0.0f;
        zzfld adConfig = this.adConfig;
        boolean configFlag = adConfig.O;
        // The last zzl argument is always false here; immersive comes straight from the caller and
        // configFlag from adConfig.O.
        zzl overlaySettings = new zzl(muted, deviceFlag, volumeFlag, volume, immersive, configFlag, false);
        // The listener is notified through J0 before the parcel is built, and the same listener is
        // also passed into the parcel.
        if (overlayListener != null) {
            overlayListener.J0();
        }
        Object creator = AdOverlayInfoParcel.CREATOR;
        zzdob clickListener = component.e();
        int i = adConfig.Q;
        VersionInfoParcel versionInfoParcel = this.versionInfo;
        String str = adConfig.B;
        zzfli info = adConfig.s_2;
        // The overlay handler is passed only when adConfig.b() returns true; otherwise the parcel
        // gets null.
        zzelp handler = adConfig.b() ? this.overlayHandler : null;
        // Besides the listener and the handler, the parcel takes the component's click listener,
        // several adConfig fields, both values of its s_2 info, requestInfo.g and webView.n().
        AdOverlayInfoParcel adOverlayInfoParcel = new AdOverlayInfoParcel(clickListener, webView, i, versionInfoParcel, str, overlaySettings, info.b, info.a, this.requestInfo.g, overlayListener, handler, webView.n());
        zzn.a(context, adOverlayInfoParcel, true, this.overlayTracker);
    }
}
