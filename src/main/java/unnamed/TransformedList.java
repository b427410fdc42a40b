/*
 * A list view that applies a function to elements of a backing list when they are read or removed,
 * without copying them. Size, emptiness and range removal go straight to the backing list.
 * Iteration wraps the backing list's iterator in a TransformingListIterator, so changes to the
 * backing list show up at once.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgub;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

public final class TransformedList extends AbstractList<Object> implements RandomAccess, Serializable {
    public final List fromList;
    public final zzgub function;

    public TransformedList(List list, zzgub function) {
        Objects.requireNonNull(list);
        this.fromList = list;
        this.function = function;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        // The function runs on every call, so reading the same index twice applies it twice;
        // get(0) returns apply(fromList.get(0)).
        return this.function.apply(this.fromList.get(i));
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean isEmpty() {
        return this.fromList.isEmpty();
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.Collection, java.util.List
    public final Iterator iterator() {
        // Goes through AbstractList's listIterator(), which starts at index 0 via the override
        // below.
        return listIterator();
    }

    @Override // java.util.AbstractList, java.util.List
    public final ListIterator listIterator(int i) {
        return new TransformingListIterator(this, this.fromList.listIterator(i), (byte) 0);
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        // The element is removed from the backing list first, and the function's result for it is
        // returned.
        return this.function.apply(this.fromList.remove(i));
    }

    @Override // java.util.AbstractList
    public final void removeRange(int i, int i2) {
        // Clearing the subList removes the range [i, i2) from the backing list in one step;
        // removeRange(1, 3) drops elements 1 and 2.
        this.fromList.subList(i, i2).clear();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return this.fromList.size();
    }
}
