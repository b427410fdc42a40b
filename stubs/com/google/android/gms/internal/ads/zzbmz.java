// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbmz; the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

// A native ad view's delegate; no native ad ever loads, so a view never has one.
public interface zzbmz {
    void b2(IObjectWrapper scaleType) throws RemoteException;
}
