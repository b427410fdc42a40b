// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzifm (its generated protobuf message base); the SDK is not served here.
package com.google.android.gms.internal.ads;

public abstract class zzifm {
    /** The default instance of a message class; no message class is served here, so none. */
    public static <T extends zzifm> T x(Class<T> messageClass) {
        return null;
    }

    /** Runs one of the message's methods; the stand-in knows none. */
    public Object z(zzifl method, Object arg) {
        return null;
    }
}
