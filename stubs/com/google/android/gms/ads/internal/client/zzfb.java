// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.client.zzfb (a video media content); the SDK is not served here.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.MediaContent;

public class zzfb implements MediaContent {
}
