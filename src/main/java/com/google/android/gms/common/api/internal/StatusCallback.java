/*
 * Extends IStatusCallback.Stub so that a Status can be received through its h2 override.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

public class StatusCallback extends IStatusCallback.Stub {
    @Override // com.google.android.gms.common.api.internal.IStatusCallback
    public final void h2(Status status) {
        throw null;
    }
}
