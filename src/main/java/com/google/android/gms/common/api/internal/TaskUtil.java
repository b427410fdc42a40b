/*
 * Completes a TaskCompletionSource from a Status: when status.c is zero or less obj becomes the
 * result, otherwise the task fails with the ApiException built by ApiExceptionUtil.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskUtil {
    public static void a(Status status, Object obj, TaskCompletionSource taskCompletionSource) {
        // For example c of 0 succeeds, while c of 8 fails.
        boolean z = status.c <= 0;
        if (z) {
            taskCompletionSource.a.n(obj);
        } else {
            taskCompletionSource.b(ApiExceptionUtil.a(status));
        }
    }
}
