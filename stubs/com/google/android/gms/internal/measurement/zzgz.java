// Stand-in for the measurement SDK's internal type com.google.android.gms.internal.measurement.zzgz (the GServices content URIs); the SDK is not served here.
package com.google.android.gms.internal.measurement;

import android.net.Uri;

public final class zzgz {
    public static final Uri a = Uri.parse("content://com.google.android.gsf.gservices");
}
