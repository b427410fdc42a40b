/*
 * Final subclass of OptionalPendingResult bound to a Result type, adding no members.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Result;

public final class OptionalPendingResultImpl<R extends Result> extends OptionalPendingResult<R> {
}
