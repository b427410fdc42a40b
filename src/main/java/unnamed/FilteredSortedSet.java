/*
 * Presents a SortedSet view of an underlying sorted set that shows only the elements a zzgul
 * predicate accepts. Range views wrap the matching range of the underlying set with the same
 * predicate, so filtering stays consistent within them. first and last search inward from each end
 * for the nearest accepted element.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgul;

public final class FilteredSortedSet extends FilteredCollection implements java.util.SortedSet {
    public FilteredSortedSet(java.util.Collection collection, zzgul predicate) {
        super(collection, predicate);
    }

    @Override
    public final java.util.Comparator comparator() {
        // Ordering comes from the unfiltered set, because filtering removes elements but never
        // reorders them.
        return ((java.util.SortedSet) this.unfiltered).comparator();
    }

    @Override
    public final java.util.SortedSet subSet(Object obj, Object obj2) {
        return new FilteredSortedSet(((java.util.SortedSet) this.unfiltered).subSet(obj, obj2), this.predicate);
    }

    @Override
    public final java.util.SortedSet headSet(Object obj) {
        return new FilteredSortedSet(((java.util.SortedSet) this.unfiltered).headSet(obj), this.predicate);
    }

    @Override
    public final java.util.SortedSet tailSet(Object obj) {
        return new FilteredSortedSet(((java.util.SortedSet) this.unfiltered).tailSet(obj), this.predicate);
    }

    @Override
    public final Object first() {
        // Scans in ascending order, so the first accepted element is the smallest one.
        java.util.Iterator it = this.unfiltered.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (this.predicate.i(next)) {
                return next;
            }
        }
        // When no element passes, control goes to Assertions.throwNoSuchElement.
        Assertions.throwNoSuchElement();
        return null;
    }

    @Override
    public final Object last() {
        java.util.SortedSet sortedSet = (java.util.SortedSet) this.unfiltered;
        // Example: with {1, 2, 3} and an even-number predicate, last is 3 and fails, headSet(3) is
        // {1, 2}, and its last, 2, passes and is returned. If nothing passes, the set shrinks to
        // empty and SortedSet.last throws NoSuchElementException.
        while (true) {
            Object last = sortedSet.last();
            if (this.predicate.i(last)) {
                return last;
            }
            sortedSet = sortedSet.headSet(last);
        }
    }
}
