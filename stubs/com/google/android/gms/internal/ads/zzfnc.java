// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfnc (a module of its ad component); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzfnc {
}
