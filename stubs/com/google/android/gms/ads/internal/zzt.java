// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.zzt (its service registry); the SDK is not served here.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.overlay.zzn;

// C.h is the error reporter, which reports nothing; C.c the device utilities; C.b the overlay launcher.
public final class zzt {
    public static final zzt C = new zzt();
    public final Reporter h = new Reporter();
    public final Util c = new Util();
    public final zzn b = new zzn();

    public static final class Reporter {
        public void f(String where, Throwable error) {
        }

        public void g(String where, Throwable error) {
        }

        public void a() {
        }
    }

    public static final class Util {
        /** The device's ad id for the context and app id; there is none. */
        public String E(Object context, Object appId) {
            return "";
        }
    }
}
