// Stand-in for the mobile-ads SDK's internal list of initial bitrates by country (com.google.android.gms.internal.ads.s); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class s {
}
