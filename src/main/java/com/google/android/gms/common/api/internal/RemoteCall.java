/*
 * Single-method contract: a gets a client and the TaskCompletionSource that completes the matching
 * Task.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

public interface RemoteCall<T, U> {
    void a(Api.AnyClient client, TaskCompletionSource taskCompletionSource);
}
