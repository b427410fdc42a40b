// Stand-in for the mobile-ads SDK's MediationBannerListener, under the member names the app's mixed classes call; no mediated ad ever loads.
package com.google.android.gms.ads.mediation;

public interface MediationBannerListener {
    void d();

    void g();

    void p();
}
