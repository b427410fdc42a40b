// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzarr (a transport stream reader); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.util.SparseArray;

public class zzarr {
    public final SparseArray g = new SparseArray();
}
