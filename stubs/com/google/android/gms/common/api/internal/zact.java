// Stand-in for Play services'  internal type com.google.android.gms.common.api.internal.zact (a sign-in connection callback holder); the SDK is not served here.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

// No sign-in runs, so a failed result goes nowhere.
public class zact {
    public final Callback x = new Callback();

    public static class Callback {
        public void b(ConnectionResult result) {
        }
    }
}
