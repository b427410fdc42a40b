// Stand-in for the AppBrain ad SDK's com.appbrain.mediation.AppBrainBannerAdapter (a mediated network's banner); the SDK is not served here.
package com.appbrain.mediation;

public interface AppBrainBannerAdapter {
    void onDestroy();
}
