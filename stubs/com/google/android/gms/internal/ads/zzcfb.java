// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcfb (a signal-generation callback); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.RemoteException;

// It receives nothing.
public class zzcfb {
    public void s(String error) throws RemoteException {
    }

    public void r2(String queryInfo, String request, Bundle params) throws RemoteException {
    }
}
