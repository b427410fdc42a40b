// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzqs (its protobuf helpers); the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

import java.nio.charset.Charset;

public final class zzqs {
    // the charset of the SDK's protobuf strings
    public static final Charset a = Charset.forName("UTF-8");
}
