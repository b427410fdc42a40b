// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzuc (an audio renderer); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;

// It renders nothing.
public class zzuc extends zzne {
    public zzuc(Context context, zzvh selector, Handler handler, Object listener, zztw sink) {
    }
}
