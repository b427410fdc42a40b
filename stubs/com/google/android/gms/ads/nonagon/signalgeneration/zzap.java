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
