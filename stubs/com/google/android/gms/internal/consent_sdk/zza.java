// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zza (its per-app component holder); the SDK is not served here. It holds no consent information and no form manager.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public class zza {
    public static zza a(Context context) {
        return new zza();
    }

    public zzj b() {
        return null;
    }

    public zzbq c() {
        return null;
    }
}
