/*
 * Pending result whose result type is Status itself; a hands back the given status unchanged as
 * the Result.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class StatusPendingResult extends BasePendingResult<Status> {
    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    public final Result a(Status status) {
        return status;
    }
}
