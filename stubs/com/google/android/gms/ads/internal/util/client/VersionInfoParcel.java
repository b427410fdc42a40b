// Stand-in for the mobile-ads SDK's internal SDK version description com.google.android.gms.ads.internal.util.client.VersionInfoParcel; the SDK is not served here.
package com.google.android.gms.ads.internal.util.client;

public final class VersionInfoParcel {
}
