// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzese (a custom-rendered ad's loader); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzese {
    public final Setup d = new Setup();

    public static class Setup {
        public final Factory a = new Factory();
    }

    public static class Factory {
        public Component d(Object requestContext, Object listener) {
            return new Component();
        }
    }

    /** An ad component; it builds no ad. */
    public static class Component {
        public Object buildAd() {
            return null;
        }
    }
}
