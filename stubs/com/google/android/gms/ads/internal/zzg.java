// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.zzg (a custom-rendered ad's click and impression callbacks); the SDK is not served here.
package com.google.android.gms.ads.internal;

import android.view.View;

public interface zzg {
    void m(View view);

    void b();

    void d_3();
}
