// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbjg (its flags); the SDK is not served here.
package com.google.android.gms.internal.ads;

import unnamed.FlagSetting;

// Every flag is off or zero.
public final class zzbjg {
    public static final FlagSetting C8 = new FlagSetting(Boolean.FALSE);
    public static final FlagSetting d = new FlagSetting(0);
    public static final FlagSetting eb = new FlagSetting(Boolean.FALSE);
    public static final FlagSetting fb = new FlagSetting(0);
    public static final FlagSetting D8 = new FlagSetting(Boolean.FALSE);
    public static final FlagSetting I6 = new FlagSetting(Boolean.FALSE);
    public static final FlagSetting q9 = new FlagSetting(Boolean.FALSE);
    public static final FlagSetting r9 = new FlagSetting(Boolean.FALSE);
    public static final FlagSetting x8 = new FlagSetting(Boolean.FALSE);
    public static final FlagSetting sb = new FlagSetting("");
    public static final FlagSetting w6 = new FlagSetting(Boolean.FALSE);
    public static final FlagSetting p6 = new FlagSetting(Boolean.FALSE);
    public static final FlagSetting q3 = new FlagSetting(Boolean.FALSE);
}
