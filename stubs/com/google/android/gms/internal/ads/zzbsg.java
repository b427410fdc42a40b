// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbsg (a gms client connection holder); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbsg {
    public Client a;

    public static class Client {
        public void disconnect() {
        }
    }
}
