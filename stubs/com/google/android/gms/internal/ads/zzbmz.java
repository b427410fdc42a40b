// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbmz (a native ad view delegate); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

// No native ad ever loads, so a view never has one.
public interface zzbmz {
    void b2(IObjectWrapper scaleType) throws RemoteException;

    void k4(Object mediaContent) throws RemoteException;
}
