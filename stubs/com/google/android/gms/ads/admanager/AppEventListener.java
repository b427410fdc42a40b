// Stand-in for the mobile-ads SDK's com.google.android.gms.ads.admanager.AppEventListener (an ad's app-event callback); the SDK is not served here and no ad sends events.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String data);
}
