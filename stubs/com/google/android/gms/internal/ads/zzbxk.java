// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbxk; the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public class zzbxk {
    public void x(zze error) throws RemoteException {
    }
}
