// Stand-in for the mobile-ads SDK's MediationAdLoadCallback, under the member name the app's mixed classes implement; no mediated ad ever loads.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback {
    void f(AdError adError);
}
