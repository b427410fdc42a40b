// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzemf (its open-measurement name parsers); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzemf {
    /** The event owner a name gives; NONE for any other name. */
    public static zzfvz f(String name) {
        if ("native".equals(name)) {
            return zzfvz.NATIVE;
        }
        if ("javascript".equals(name)) {
            return zzfvz.JAVASCRIPT;
        }
        return zzfvz.NONE;
    }

    /** The impression type a name gives. */
    public static Object g(String name) {
        return name;
    }

    /** The creative type a name gives; null for a name it does not know. */
    public static zzfvr h(String name) {
        return "video".equals(name) ? zzfvr.VIDEO : null;
    }
}
