// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzgxj (the builder of its immutable list); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

public final class zzgxj {
    private final ArrayList<Object> items = new ArrayList<Object>();

    public zzgxj c(Object element) {
        items.add(element);
        return this;
    }

    public zzgxm<Object> f() {
        return new zzgxm<Object>(items);
    }
}
