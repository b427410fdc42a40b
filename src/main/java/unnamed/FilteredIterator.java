/*
 * Lazily yields the elements of an underlying iterator that pass a filter, producing each next
 * element on demand in b(). In mode 0 the filter is a zzgul predicate tested with i(). In mode 1,
 * built from two sets, the filter is the second set, so the result is the elements of the first
 * set that the second also contains, in the first set's order. Once the source runs out, b() marks
 * the iteration finished and returns null.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgul;
import com.google.android.gms.internal.ads.zzgvk;

public final class FilteredIterator extends zzgvk {
    // 0: keeps elements accepted by the predicate, 1: keeps elements contained in the other set
    public final byte mode;
    public final Object filter;
    public final java.util.Iterator iterator;

    /**
     * Example: set {1, 2, 3} with value {2, 3, 4} yields 2 and then 3.
     */
    public FilteredIterator(SetIntersection outer, java.util.Set set, java.util.Set value) {
        super();
        this.mode = (byte) 1;
        this.filter = value;
        this.iterator = set.iterator();
    }

    @Override
    public final Object b() {
        byte b = this.mode;
        Object obj = this.filter;
        java.util.Iterator it = this.iterator;
        Object obj2;
        // Any mode other than 0 falls through to the set-membership branch.
        switch (b) {
            case (byte) 0:
                while (it.hasNext()) {
                    obj2 = it.next();
                    if (((zzgul) obj).i(obj2)) {
                        return obj2;
                    }
                }
                // no more elements: the iteration is finished
                this.s = 3;
                return null;
            default:
                while (it.hasNext()) {
                    obj2 = it.next();
                    if (((java.util.Set) obj).contains(obj2)) {
                        return obj2;
                    }
                }
                this.s = 3;
                return null;
        }
    }

    public FilteredIterator(java.util.Iterator iterator, zzgul predicate) {
        super();
        this.mode = (byte) 0;
        this.iterator = iterator;
        this.filter = predicate;
    }
}
