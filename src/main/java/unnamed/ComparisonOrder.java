/*
 * Maps comparisons onto three zzgwz constants: each overload computes a signed int, which fromSign
 * turns into zzgwz.b if negative, zzgwz.c if positive and zzgwz.a if zero.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgwz;

import java.util.Comparator;

public final class ComparisonOrder extends zzgwz {
    public static final zzgwz fromSign(int diff) {
        if (diff < 0) {
            return zzgwz.b;
        }
        return diff > 0 ? zzgwz.c : zzgwz.a;
    }

    @Override
    public final int e() {
        return 0;
    }

    @Override
    public final zzgwz a(Object obj, Object other, Comparator comparator) {
        return fromSign(comparator.compare(obj, other));
    }

    @Override
    public final zzgwz b(int first, int second) {
        return fromSign(Integer.compare(first, second));
    }

    @Override
    public final zzgwz c(boolean first, boolean second) {
        // The arguments are swapped so that true orders first: c(true, false) computes
        // Boolean.compare(false, true) = -1 and returns zzgwz.b, while d orders false first.
        return fromSign(Boolean.compare(second, first));
    }

    @Override
    public final zzgwz d(boolean first, boolean second) {
        return fromSign(Boolean.compare(first, second));
    }
}
