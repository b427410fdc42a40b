// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzadn (a video renderer); the SDK is not served here.
package com.google.android.gms.internal.ads;

// It renders nothing; H0 does nothing.
public class zzadn extends zzne {
    public final Frames Y0 = new Frames();
    public Object c0;

    public zzadn(zzadk builder) {
    }

    public void H0(Object state) {
    }

    public static final class Frames {
        public final zzaek b = new zzaek();
    }
}
