/*
 * Callable that assembles a native ad once its parts are ready. It blocks on each PendingFuture in
 * turn and takes the zzdqr from rendererFuture as the object to fill. Into it go the asset list,
 * the results of the later futures, mute settings parsed from muteJson and the named assets, and
 * then it is returned. An ExecutionException or InterruptedException from any get() ends the call,
 * and no ad is returned.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbmo;
import com.google.android.gms.internal.ads.zzbmv;
import com.google.android.gms.internal.ads.zzcgo;
import com.google.android.gms.internal.ads.zzclm;
import com.google.android.gms.internal.ads.zzdqr;
import com.google.android.gms.internal.ads.zzdtl;
import com.google.android.gms.internal.ads.zzdua;
import com.google.android.gms.internal.ads.zzduc;
import com.google.android.gms.internal.ads.zzeae;
import com.google.android.gms.internal.ads.zzgxm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NativeAdAssembler implements Callable {
    public final zzdtl adSource;
    public final PendingFuture assetListFuture;
    public final PendingFuture assetsFuture;
    public final PendingFuture extrasFuture;
    public final PendingFuture headlineFuture;
    public final PendingFuture mediaFuture;
    public final JSONObject muteJson;
    public final PendingFuture muteFuture;
    public final PendingFuture primaryFuture;
    public final PendingFuture rendererFuture;
    public final PendingFuture secondaryFuture;
    public final PendingFuture videoFuture;

    /**
     * Arguments are stored in order: the JSON object is the seventh argument, and the futures
     * around it map to fields by position.
     */
    public NativeAdAssembler(zzdtl source, PendingFuture listenableFuture, PendingFuture listenableFuture2, PendingFuture listenableFuture3, PendingFuture listenableFuture4, PendingFuture listenableFuture5, JSONObject jSONObject, PendingFuture listenableFuture6, PendingFuture listenableFuture7, PendingFuture listenableFuture8, PendingFuture listenableFuture9, PendingFuture listenableFuture10) {
        this.adSource = source;
        this.rendererFuture = listenableFuture;
        this.assetListFuture = listenableFuture2;
        this.videoFuture = listenableFuture3;
        this.mediaFuture = listenableFuture4;
        this.muteFuture = listenableFuture5;
        this.muteJson = jSONObject;
        this.headlineFuture = listenableFuture6;
        this.extrasFuture = listenableFuture7;
        this.secondaryFuture = listenableFuture8;
        this.primaryFuture = listenableFuture9;
        this.assetsFuture = listenableFuture10;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException, ExecutionException {
        zzdtl source = this.adSource;
        PendingFuture listenableFuture = this.rendererFuture;
        PendingFuture listenableFuture2 = this.assetListFuture;
        PendingFuture listenableFuture3 = this.videoFuture;
        PendingFuture listenableFuture4 = this.mediaFuture;
        PendingFuture listenableFuture5 = this.muteFuture;
        JSONObject jSONObject = this.muteJson;
        PendingFuture listenableFuture6 = this.headlineFuture;
        PendingFuture listenableFuture7 = this.extrasFuture;
        PendingFuture listenableFuture8 = this.secondaryFuture;
        PendingFuture listenableFuture9 = this.primaryFuture;
        PendingFuture listenableFuture10 = this.assetsFuture;
        // When flag L2 is on, an end-of-loading timing event is recorded through source.d before
        // any future is awaited.
        if (((Boolean) zzba.e.c.a(zzbjg.L2)).booleanValue()) {
            zzeae tracker = source.d;
            AdEventTimer.record(zzt.C.k, tracker, "rendering-native-assets-loading-end");
        }
        zzdqr nativeAd = (zzdqr) listenableFuture.get();
        List assetList = (List) listenableFuture2.get();
        synchronized (nativeAd) {
            nativeAd.e = assetList;
        }
        nativeAd.K((zzbmv) listenableFuture3.get());
        nativeAd.L((zzbmv) listenableFuture4.get());
        nativeAd.E((zzbmo) listenableFuture5.get());
        // A missing mute object, a missing reasons array or an empty one all fall back to s.v.
        // Otherwise each entry goes through zzdua.f and null results are dropped, so three entries
        // with one unreadable become a two-item list.
        JSONObject muteObject = jSONObject.optJSONObject("mute");
        zzgxm muteReasons;
        if (muteObject == null) {
            muteReasons = com.google.android.gms.internal.ads.s.v;
        } else {
            JSONArray reasonArray = muteObject.optJSONArray("reasons");
            if (reasonArray != null && reasonArray.length() > 0) {
                ArrayList reasonList = new ArrayList();
                for (int i = 0; i < reasonArray.length(); i++) {
                    // optJSONObject yields null for an entry that is not a JSON object, and that
                    // null is passed on to zzdua.f.
                    zzew reason = zzdua.f(reasonArray.optJSONObject(i));
                    if (reason != null) {
                        reasonList.add(reason);
                    }
                }
                muteReasons = zzgxm.x(reasonList);
            } else {
                muteReasons = com.google.android.gms.internal.ads.s.v;
            }
        }
        nativeAd.F(muteReasons);
        JSONObject muteObject2 = jSONObject.optJSONObject("mute");
        JSONObject defaultReasonObject;
        zzew defaultReason;
        // The default reason stays null unless mute.default_reason is a JSON object.
        if (muteObject2 != null && (defaultReasonObject = muteObject2.optJSONObject("default_reason")) != null) {
            defaultReason = zzdua.f(defaultReasonObject);
        } else {
            defaultReason = null;
        }
        nativeAd.G(defaultReason);
        zzclm headlineView = (zzclm) listenableFuture6.get();
        // A null headline result is allowed and leaves N, H and D uncalled.
        if (headlineView != null) {
            nativeAd.N(headlineView);
            nativeAd.H(headlineView.K());
            nativeAd.D(headlineView.f());
        }
        // The extras Bundle is merged into the Bundle returned by h().
        nativeAd.h().putAll((Bundle) listenableFuture7.get());
        zzclm secondaryView = (zzclm) listenableFuture8.get();
        if (secondaryView != null) {
            nativeAd.O(secondaryView);
            nativeAd.I(secondaryView.K());
        }
        // With flag o6 off, or when template_id is 3, the primary future is awaited and a non-null
        // result is set with P. Otherwise the future itself goes to Q without waiting, so this
        // call does not block on it.
        if (!((Boolean) zzba.e.c.a(zzbjg.o6)).booleanValue() || jSONObject.optInt("template_id") == 3) {
            zzclm primaryView = (zzclm) listenableFuture9.get();
            if (primaryView != null) {
                nativeAd.P(primaryView);
            }
        } else {
            nativeAd.Q(listenableFuture9);
            com.selvalix.android.flapps.R(new zzcgo());
        }
        // An asset whose a equals 1 goes to S with its c value; any other asset goes to T with its
        // d value, both keyed by b.
        for (zzduc asset : (List<zzduc>) listenableFuture10.get()) {
            int i2 = asset.a;
            String str = asset.b;
            if (i2 != 1) {
                nativeAd.T(str, asset.d);
            } else {
                nativeAd.S(str, asset.c);
            }
        }
        return nativeAd;
    }
}
