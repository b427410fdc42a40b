// Stand-in for the AppBrain SDK's mediation adapter type for interstitials (one per ad network); the SDK is not served here.
package com.appbrain.mediation;

import android.app.Activity;

import unnamed.AdAttempt;

public interface AppBrainInterstitialAdapter {
    void requestInterstitialAd(Activity activity, String serverParams, AdAttempt attempt);
}
