// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbwa; the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public class zzbwa {
    public void V0(zze error) throws RemoteException {
    }

    public void M5(int errorCode, String errorMessage) throws RemoteException {
    }

    public void O(int errorCode) throws RemoteException {
    }
}
