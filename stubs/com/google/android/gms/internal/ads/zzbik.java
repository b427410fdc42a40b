// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbik (its clear-cut logger: b says whether it is set up); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

// It is never set up, so nothing is logged.
public class zzbik {
    public boolean b;
    public final Event a = new Event();

    public static class Event {
        public void d4(byte[] data) throws RemoteException {
        }

        public void M(int code) throws RemoteException {
        }

        public void W(int[] codes) throws RemoteException {
        }

        public void p1() throws RemoteException {
        }

        public void e() throws RemoteException {
        }
    }
}
