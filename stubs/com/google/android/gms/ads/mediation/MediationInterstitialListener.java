// Stand-in for the mobile-ads SDK's MediationInterstitialListener, under the member names the app's mixed classes call; no mediated ad ever loads.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
    void b(int errorCode);

    void r();

    void s();

    void m();

    void f();
}
