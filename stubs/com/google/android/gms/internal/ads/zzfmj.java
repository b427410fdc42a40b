// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfmj (the state a ping callback works on); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzfmj {
    public zzfld a = new zzfld();
    public AdUnit b = new AdUnit();
    public zzfte c = new zzfte();
    public zzfsw d = new zzfsw();
    public zzfrg e;

    public static class AdUnit {
        public String b;
    }
}
