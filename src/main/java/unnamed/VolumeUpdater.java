/*
 * Runnable that records a new device volume in the session's shared state and pushes it to every
 * ad session in that state's registry, calling setDeviceVolume on each session's WebView. When the
 * state has no registry yet, it adopts the shared one from the static field and stores it back.
 */
package unnamed;

import android.webkit.WebView;

import com.google.android.gms.internal.ads.zzfvq;
import com.google.android.gms.internal.ads.zzfwg;
import com.google.android.gms.internal.ads.zzfwk;
import com.google.android.gms.internal.ads.zzfwr;
import com.google.android.gms.internal.ads.zzfws;
import com.google.android.gms.internal.ads.zzfxa;

import j$.util.DesugarCollections;

import java.util.Iterator;

public final class VolumeUpdater implements Runnable {
    public final float volume;
    public final SessionRef sessionRef;

    public VolumeUpdater(SessionRef sessionRef, float volume) {
        this.volume = volume;
        this.sessionRef = sessionRef;
    }

    @Override
    public final void run() {
        zzfws state = ((zzfwg) this.sessionRef.target).g;
        // f keeps the value just stored, so every session receives the same number.
        float f = state.a = this.volume;
        zzfwk registry = state.c;
        if (registry == null) {
            registry = zzfwk.c;
            state.c = registry;
        }
        // Iteration goes through a read-only view of the registry's collection.
        for (Iterator iterator = DesugarCollections.unmodifiableCollection(registry.b).iterator(); iterator.hasNext();) {
            zzfvq adSession = (zzfvq) iterator.next();
            zzfxa publisher = adSession.d;
            WebView webView = publisher.c();
            zzfwr.a.a(webView, "setDeviceVolume", f, publisher.a);
        }
    }
}
