// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcx (a timed-text cue builder); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;

public class zzcx {
    public CharSequence a;
    public Bitmap b;
    public float e;
    public int f;
    public int g;
    public float h;
    public int i;
    public int j;
    public float k;
    public float l;
    public float m;
    public int n;

    /** The cue; this builder stands for it. */
    public Object b() {
        return this;
    }
}
