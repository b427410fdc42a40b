/*
 * Abstract base for a call that records a Feature array, a flag and a short. A nested Builder
 * holds a RemoteCall, features, a flag and a short for building one.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;

public abstract class TaskApiCall<A extends Api.AnyClient, ResultT> {
    public final boolean b;
    public final Feature[] a;
    public final short c;

    public static class Builder<A extends Api.AnyClient, ResultT> {
        public RemoteCall a;
        public Feature[] c = null;
        public boolean b;
        public short d;

        /**
         * Unlike Builder(int), this one starts with b set to true.
         */
        private Builder() {
            this.b = true;
            this.d = 0;
        }

        // Leaves every field at its default value.
        public Builder(int i) {
        }
    }

    public TaskApiCall(Feature[] featureArr, boolean z, int i) {
        this.a = featureArr;
        boolean z2 = false;
        // Null features force b to false even when z is true.
        if (featureArr != null && z) {
            z2 = true;
        }
        this.b = z2;
        // The int is narrowed to its low 16 bits, so 70000 becomes 4464.
        this.c = (short) i;
    }

    /**
     * Leaves the same state as passing null, false and 0 to the other constructor.
     */
    @Deprecated
    public TaskApiCall() {
        this.a = null;
        this.b = false;
        this.c = 0;
    }
}
