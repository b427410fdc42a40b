// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzcz (the main-thread handler and its check); the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

public class zzcz {
    public static final Handler a = new Handler(Looper.getMainLooper());

    public static void a() {
    }
}
