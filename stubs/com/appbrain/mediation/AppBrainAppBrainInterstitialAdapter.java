// Stand-in for the AppBrain SDK's adapter that serves AppBrain's own interstitials through mediation; the SDK is not served here, so no ad is requested and the attempt runs into its timeout.
package com.appbrain.mediation;

import android.app.Activity;

import unnamed.AdAttempt;

public final class AppBrainAppBrainInterstitialAdapter implements AppBrainInterstitialAdapter {
    @Override
    public void requestInterstitialAd(Activity activity, String serverParams, AdAttempt attempt) {
    }
}
