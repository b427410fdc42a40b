// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.nonagon.signalgeneration.zzap; the SDK is not served here.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.os.Bundle;

// The signal generator; it makes no request, so a request answers null.
public class zzap {
    public Object t;

    public Request d6(Object context, Object info, String format, Object unused1, Object unused2, Bundle extras) {
        return new Request();
    }

    public static final class Request {
        public <T> T a() {
            return null;
        }
    }
}
