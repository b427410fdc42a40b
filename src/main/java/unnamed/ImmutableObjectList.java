/*
 * ArrayList-backed list whose add, remove and set call ensureMutable from AbstractListBase first
 * and bump modCount after each change. A shared empty instance is frozen by clearing mutable.
 */
package unnamed;

import java.util.ArrayList;

public final class ImmutableObjectList extends AbstractListBase {
    public static final ImmutableObjectList EMPTY_LIST;
    public final ArrayList items;

    static {
        // The capacity of 10 only sizes the backing array; freezing relies on each mutator
        // checking mutable through ensureMutable.
        ImmutableObjectList immutableObjectList = new ImmutableObjectList(new ArrayList(10));
        EMPTY_LIST = immutableObjectList;
        immutableObjectList.mutable = false;
    }

    public ImmutableObjectList(ArrayList arrayList) {
        this.items = arrayList;
    }

    public final void add(int i, Object obj) {
        ensureMutable();
        this.items.add(i, obj);
        modCount++;
    }

    public final Object get(int i) {
        return this.items.get(i);
    }

    public final Object remove(int i) {
        ensureMutable();
        Object remove = this.items.remove(i);
        modCount++;
        return remove;
    }

    public final Object set(int i, Object obj) {
        ensureMutable();
        Object obj2 = this.items.set(i, obj);
        modCount++;
        return obj2;
    }

    public final int size() {
        return this.items.size();
    }

    /**
     * Copies into a new list with room for at least i elements; a capacity below the current size
     * goes to Log2.throwIllegalArgument. The copy holds the same element references in a new
     * backing list.
     */
    public final AbstractListBase mutableCopyWithCapacity(int i) {
        ArrayList arrayList = this.items;
        if (i < this.items.size()) {
            Log2.throwIllegalArgument();
            return null;
        }
        ArrayList arrayList2 = new ArrayList(i);
        arrayList2.addAll(arrayList);
        return new ImmutableObjectList(arrayList2);
    }
}
