// Stand-in for the mobile-ads SDK's internal overlay-closed callback com.google.android.gms.internal.ads.zzeaj; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzeaj {
}
