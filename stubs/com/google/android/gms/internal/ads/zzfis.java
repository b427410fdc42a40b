// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfis (a marker that RequestState and RequestSignalsHolder implement); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzfis {
}
