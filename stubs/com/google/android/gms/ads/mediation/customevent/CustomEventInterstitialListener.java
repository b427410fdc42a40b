// Stand-in for the mobile-ads SDK's CustomEventInterstitialListener, under the member names the app's mixed classes implement; no custom event ever calls it.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void b(int errorCode);

    void d();

    void g();

    void h();

    void o();
}
