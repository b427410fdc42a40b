// Stand-in for the mobile-ads SDK's internal ad overlay com.google.android.gms.ads.internal.overlay.zzm (a full-screen ad's activity delegate); the SDK is not served here, so no overlay is ever shown.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;

public class zzm {
    /** Why the overlay closes (2: the close button). */
    public int O;
    /** The activity showing the overlay. */
    public Activity s;

    /** Closes the overlay. */
    public void u() {
        if (this.s != null) {
            this.s.finish();
        }
    }
}
