// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcyt; the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.List;

public class zzcyt {
    public List a;
}
