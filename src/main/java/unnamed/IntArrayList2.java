/*
 * A growable list of primitive ints that boxes values only at the List interface. The first size
 * slots of data are live; insertAt is the path for adding single elements, and each mutator first
 * calls ensureIsMutable, with EMPTY having isMutable cleared. Equality and hashing look only at
 * the live slots, so spare capacity never affects them. addAll takes a bulk array copy when the
 * other collection is also an IntArrayList2.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class IntArrayList2 extends AbstractListBase implements RandomAccess {
    public static final IntArrayList2 EMPTY;
    public int[] data;
    public int size;

    static {
        // Shared empty list with size 0 but capacity 10, frozen by clearing isMutable;
        // copyWithCapacity hands out a mutable copy.
        IntArrayList2 rect = new IntArrayList2(0, new int[10]);
        EMPTY = rect;
        rect.isMutable = false;
    }

    /**
     * The array is used as given, and size is expected not to exceed its length; nothing here
     * checks that.
     */
    public IntArrayList2(int size, int[] data) {
        this.data = data;
        this.size = size;
    }

    public final void insertAt(int index, int element) {
        ensureIsMutable();
        if (index >= 0) {
            int i = this.size;
            if (index <= i) {
                int[] iArr = this.data;
                if (i < iArr.length) {
                    // With spare room the tail [index, size) shifts one slot right to open a gap,
                    // e.g. size 3 inserting at 1 moves elements 1..2 to 2..3.
                    System.arraycopy(iArr, index, iArr, index + 1, i - index);
                } else {
                    // A full array grows to size*3/2+1, so 10 becomes 16 and 0 becomes 1, with
                    // head and tail copied around the gap.
                    int[] iArr2 = new int[((i * 3) / 2) + 1];
                    System.arraycopy(iArr, 0, iArr2, 0, index);
                    System.arraycopy(this.data, index, iArr2, index + 1, this.size - index);
                    this.data = iArr2;
                }
                this.data[index] = element;
                this.size++;
                this.modCount++;
                return;
            }
        }
        // Reached for an index below 0 or above size; index equal to size is allowed and appends.
        StringBuilder builder = StringFormatter.startMessage(index, "Index:", ", Size:");
        IndexErrors.fail(this.size, builder);
    }

    public final int elementAt(int i) {
        checkIndex(i);
        return this.data[i];
    }

    public final void addInt(int element) {
        insertAt(this.size, element);
    }

    public final void checkIndex(int index) {
        if (index >= 0 && index < this.size) {
            return;
        }
        StringBuilder builder = StringFormatter.startMessage(index, "Index:", ", Size:");
        IndexErrors.fail(this.size, builder);
    }

    public final IntArrayList2 copyWithCapacity(int i) {
        int i2 = this.size;
        // The copy has exactly i slots, e.g. size 4 with i = 10 gives the same four elements and
        // capacity 10.
        if (i >= i2) {
            return new IntArrayList2(i2, Arrays.copyOf(this.data, i));
        }
        // A capacity below size goes to Checks.fail; null is returned only if that call returns.
        Checks.fail();
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof IntArrayList2)) {
                // Lists of any other type are compared by the superclass equals.
                return super.equals(obj);
            }
            IntArrayList2 intArrayList2 = (IntArrayList2) obj;
            int i = this.size;
            if (i != intArrayList2.size) {
                return false;
            }
            int[] iArr = intArrayList2.data;
            for (int i2 = 0; i2 < i; i2++) {
                if (this.data[i2] != iArr[i2]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        return elementAt(index);
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            // Same 31-based fold as List.hashCode, since an Integer hashes to its value; e.g. [1,
            // 2] gives (31+1)*31+2 = 994.
            i = (i * 31) + this.data[i2];
        }
        return i;
    }

    @Override
    public final AbstractListBase mutableCopyWithCapacity(int newSize) {
        return copyWithCapacity(newSize);
    }

    @Override
    public final void add(int index, Object element) {
        insertAt(index, ((Integer) element).intValue());
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        if (!(collection instanceof IntArrayList2)) {
            return super.addAll(collection);
        }
        IntArrayList2 intArrayList2 = (IntArrayList2) collection;
        int i = intArrayList2.size;
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Stops size + i from wrapping negative before it is used as a capacity.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        int[] iArr = this.data;
        // Grows to exactly the needed length, unlike the 1.5x growth in insertAt.
        if (i3 > iArr.length) {
            iArr = Arrays.copyOf(iArr, i3);
            this.data = iArr;
        }
        System.arraycopy(intArrayList2.data, 0, iArr, this.size, intArrayList2.size);
        this.size = i3;
        this.modCount++;
        return true;
    }

    @Override
    public final boolean remove(Object obj) {
        ensureIsMutable();
        for (int i = 0; i < this.size; i++) {
            // Each int is boxed for the comparison, so only an Integer argument can match; just
            // the first match is removed.
            if (obj.equals(Integer.valueOf(this.data[i]))) {
                int[] iArr = this.data;
                // The tail shifts left over slot i; the old last slot past size keeps its stale
                // value.
                System.arraycopy(iArr, i + 1, iArr, i, this.size - i - 1);
                this.size--;
                this.modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        checkIndex(i);
        int[] iArr = this.data;
        int i2 = iArr[i];
        System.arraycopy(iArr, i + 1, iArr, i, this.size - i - 1);
        this.size--;
        this.modCount++;
        return Integer.valueOf(i2);
    }

    @Override
    public final Object set(int i, Object obj) {
        // Unboxing comes before the mutability check, so a null or non-Integer argument fails here
        // even on EMPTY.
        int intValue = ((Integer) obj).intValue();
        ensureIsMutable();
        checkIndex(i);
        int[] iArr = this.data;
        int i2 = iArr[i];
        iArr[i] = intValue;
        return Integer.valueOf(i2);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
