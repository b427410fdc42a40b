/*
 * Each instantiation builds a Set view backed by a WeakHashMap, whose entries are weakly keyed.
 */
package com.google.android.gms.common.api.internal;

import java.util.Collections;
import java.util.WeakHashMap;

public class ListenerHolders {
    public ListenerHolders() {
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
