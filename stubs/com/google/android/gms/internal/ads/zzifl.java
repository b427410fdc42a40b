// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzifl (the protobuf message method kinds); the SDK is not served here.
package com.google.android.gms.internal.ads;

public enum zzifl {
    BUILD_MESSAGE_INFO
}
