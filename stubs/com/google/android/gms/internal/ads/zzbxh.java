// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbxh (a mediation adapter's load callback); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

// No mediated ad loads, so a reported failure goes nowhere.
public class zzbxh {
    public void x(com.google.android.gms.ads.internal.client.zze error) throws RemoteException {
    }
}
