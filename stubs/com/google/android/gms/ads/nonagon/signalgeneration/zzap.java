// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.nonagon.signalgeneration.zzap (the signal generator); the SDK is not served here.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

// It makes no request, so a request answers null and a retry does nothing.
public class zzap {
    public Object t;
    public Object C;
    public final AtomicBoolean T = new AtomicBoolean();
    public final AtomicInteger U = new AtomicInteger();
    // Whether requests get a count (under J) and an id (under I); M is the id once computed.
    public boolean H;
    public boolean G;
    public String I = "";
    public String J = "";
    public String M;
    public final AtomicInteger K = new AtomicInteger();
    public final Info L = new Info();

    /** The tracker for a signal request; with no SDK there is none. */
    public static com.google.android.gms.internal.ads.zzfrg h6(Object context, Object request) {
        return null;
    }

    public static final class Info {
        public Object c;
    }

    public Request d6(Object context, Object info, String format, Object unused1, Object unused2, Bundle extras) {
        return new Request();
    }

    public void b6() {
    }

    public static final class Request {
        public <T> T a() {
            return null;
        }
    }
}
