// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdoe (an ad being loaded: its setup and listener); the SDK is not served here.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

public class zzdoe {
    public final Listener a() {
        return new Listener();
    }

    public final Setup b() {
        return new Setup();
    }

    /** Hears a load's failure; it does nothing. */
    public static class Listener {
        public void i0(zze error) {
        }

        public void d() {
        }
    }

    public static class Setup {
        public Object l;
        public final Events f = new Events();
    }

    public static class Events {
        public void S() {
        }
    }

    /** A slot that may hold an ad being loaded; it holds none. */
    public static class Slot {
        public Object g() {
            return null;
        }
    }
}
