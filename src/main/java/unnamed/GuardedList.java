/*
 * A sequential list that passes size, emptiness and range removal straight to the wrapped list.
 * Iteration goes through ListIteratorWrapper, which gets this list, the delegate's iterator and
 * kind 1; the guard is kept alongside the list.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgub;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class GuardedList extends AbstractSequentialList implements Serializable {
    public final List list;
    public final zzgub guard;

    public GuardedList(List delegate, zzgub guard) {
        // getClass throws NullPointerException on a null delegate, so construction fails at once.
        delegate.getClass();
        this.list = delegate;
        this.guard = guard;
    }

    @Override
    public final boolean isEmpty() {
        return this.list.isEmpty();
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new ListIteratorWrapper(this, this.list.listIterator(index), (byte) 1);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        List quarantineList = this.list;
        // Clearing the sublist removes elements fromIndex inclusive to toIndex exclusive from the
        // wrapped list itself.
        quarantineList.subList(fromIndex, toIndex).clear();
    }

    @Override
    public final int size() {
        return this.list.size();
    }
}
