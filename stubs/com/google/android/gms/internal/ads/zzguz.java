// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzguz (the string splitter SplitStrategy is given); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzguz {
}
