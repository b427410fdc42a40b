// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzhm (its protobuf map field); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

import java.util.LinkedHashMap;
import java.util.Map;

// A map that is mutable while c is true.
public final class zzhm<K, V> extends LinkedHashMap<K, V> {
    public boolean c = true;

    public zzhm() {
    }

    public zzhm(Map<K, V> from) {
        super(from);
    }

    /** A mutable copy. */
    public zzhm<K, V> a() {
        return isEmpty() ? new zzhm<K, V>() : new zzhm<K, V>(this);
    }

    /** Fails when the map is no longer mutable. */
    public void c() {
        if (!c) {
            throw new UnsupportedOperationException();
        }
    }
}
