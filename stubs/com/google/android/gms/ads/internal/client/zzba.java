// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.client.zzba (its settings); the SDK is not served here.
package com.google.android.gms.ads.internal.client;

import unnamed.FlagSetting;

// c reads a flag, which always has its default value.
public final class zzba {
    public static final zzba e = new zzba();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(FlagSetting flag) {
            return flag.value;
        }
    }
}
