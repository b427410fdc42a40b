/*
 * TaskApiCall subclass that hands features, flag and int to the base constructor and keeps the
 * given Builder in d.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

public final class b extends TaskApiCall {
    public final TaskApiCall.Builder d;

    public b(TaskApiCall.Builder builder, Feature[] featureArr, boolean z, int i) {
        super(featureArr, z, i);
        this.d = builder;
    }
}
