/*
 * Subclass of zzgwz holding only a size. Its four overrides taking flags, bounds or a comparator
 * return this unchanged, and e reports the size given to the constructor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgwz;

import java.util.Comparator;

public final class SizedEmptySortedSet extends zzgwz {
    public final int size;

    public SizedEmptySortedSet(int i) {
        this.size = i;
    }

    public final zzgwz c(boolean z, boolean z2) {
        return this;
    }

    public final zzgwz b(int i, int i2) {
        return this;
    }

    public final zzgwz a(Object obj, Object obj2, Comparator comparator) {
        return this;
    }

    public final zzgwz d(boolean z, boolean z2) {
        return this;
    }

    public final int e() {
        return this.size;
    }
}
