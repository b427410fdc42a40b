/*
 * Tracks pending results and task sources in two synchronized weak-keyed maps, each key paired
 * with a Boolean. a snapshots both maps, then fails every entry when z is true, or only entries
 * mapped to true otherwise.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class zaad {
    public final Map a = Collections.synchronizedMap(new WeakHashMap());
    public final Map b = Collections.synchronizedMap(new WeakHashMap());

    public final void a(boolean z, Status status) {
        HashMap resultsCopy;
        // Copying under the map's own lock, as synchronizedMap needs for iteration, lets the
        // completion calls below run with no lock held; the HashMap copy holds keys strongly, so
        // none is collected mid-loop.
        synchronized (this.a) {
            resultsCopy = new HashMap(this.a);
        }
        HashMap tasksCopy;
        synchronized (this.b) {
            tasksCopy = new HashMap(this.b);
        }
        for (Map.Entry entry : (Set<Map.Entry>) resultsCopy.entrySet()) {
            // Example: with z false, an entry mapped to false is left untouched.
            if (z || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).b(status);
            }
        }
        // trySetException leaves an already-completed source unchanged instead of throwing.
        for (Map.Entry entry : (Set<Map.Entry>) tasksCopy.entrySet()) {
            if (z || ((Boolean) entry.getValue()).booleanValue()) {
                ((TaskCompletionSource) entry.getKey()).trySetException(new ApiException(status));
            }
        }
    }
}
