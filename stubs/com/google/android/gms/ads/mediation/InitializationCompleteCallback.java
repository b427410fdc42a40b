// Stand-in for the mobile-ads SDK's InitializationCompleteCallback; no mediation adapter is ever initialised.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
}
