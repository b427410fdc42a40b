// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.nonagon.signalgeneration.zzbc (a generated query info); the SDK is not served here.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.os.Bundle;

public class zzbc {
    public String a;
    public String b;
    public Bundle d;
}
