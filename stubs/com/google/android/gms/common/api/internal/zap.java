// Stand-in for Play services base's internal type com.google.android.gms.common.api.internal.zap (a connection-resolving lifecycle callback); never started here.
package com.google.android.gms.common.api.internal;

public class zap extends LifecycleCallback {
    public boolean c;

    public zap(LifecycleFragment fragment) {
        super(fragment);
    }
}
