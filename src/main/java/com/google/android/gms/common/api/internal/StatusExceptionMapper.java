/*
 * Contract with one method, a, that maps a Status to an ApiException.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public interface StatusExceptionMapper {
    ApiException a(Status status);
}
