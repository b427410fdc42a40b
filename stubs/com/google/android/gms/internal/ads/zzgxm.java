// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzgxm (its immutable list); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class zzgxm<E> extends AbstractList<E> {
    /** The empty list. */
    public static final zzgxm s = new zzgxm(Collections.emptyList());

    public final List<E> items;
    public final int u;

    public zzgxm(List<E> items) {
        this.items = Collections.unmodifiableList(new ArrayList<E>(items));
        this.u = items.size();
    }

    /** A list of the one element. */
    public static <E> zzgxm<E> s(E element) {
        return new zzgxm<E>(Collections.singletonList(element));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return u;
    }
}
