// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbjg (its flags); the SDK is not served here.
package com.google.android.gms.internal.ads;

import unnamed.FlagSetting;

public final class zzbjg {
    public static final FlagSetting C8 = new FlagSetting();
}
