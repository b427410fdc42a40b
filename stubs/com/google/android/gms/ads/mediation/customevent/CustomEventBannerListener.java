// Stand-in for the mobile-ads SDK's CustomEventBannerListener, under the member names the app's mixed classes implement; no custom event ever calls it.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
    void I(View view);

    void b(int errorCode);

    void g();
}
