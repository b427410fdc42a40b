// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbug (a JS engine); the SDK is not served here.
package com.google.android.gms.internal.ads;

// d loads it and a hands out sessions; with no engine neither does anything.
public class zzbug extends zzcgv {
    public final Loader d = new Loader();
    public final Sessions a = new Sessions();

    public static final class Loader {
        public void e() {
        }
    }

    public static final class Sessions {
        public void a(zzbuo session) {
        }
    }

    public void d() {
    }
}
