// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzgxo (its immutable map builder); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class zzgxo {
    private final Map<Object, Object> entries = new LinkedHashMap<>();

    public zzgxo a(Object key, Object value) {
        entries.put(key, value);
        return this;
    }

    /** The built map. */
    public Map<Object, Object> d(boolean throwOnDuplicate) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }
}
