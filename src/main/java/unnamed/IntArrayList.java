/*
 * Growable list of primitive ints backed by an array, where only values[0..size) hold live
 * elements and the rest is spare capacity. Mutating methods first call ensureIsMutable from
 * AbstractProtoList, so a list built with the mutable flag false, such as EMPTY_LIST, refuses
 * changes. Inserts and removals shift elements with System.arraycopy and bump modCount. Boxed
 * Integer arguments from the List methods are unboxed and passed to the int paths.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzgt;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class IntArrayList extends AbstractProtoList
        implements RandomAccess, zzgt {

    public static final int[] EMPTY_ARRAY = new int[0];

    /**
     * Shares EMPTY_ARRAY and is created immutable, so it cannot be grown.
     */
    public static final IntArrayList EMPTY_LIST = new IntArrayList(EMPTY_ARRAY, 0, false);

    public int[] values;

    public int size;

    public IntArrayList(int[] newValues, int newSize, boolean newIsMutable) {
        super(newIsMutable);
        values = newValues;
        size = newSize;
    }

    @Override
    public final void appendInt(int val) {
        ensureIsMutable();

        // When the array is full, it is reallocated to the length returned by ArrayGrowth.grow and
        // the live prefix is copied over before appending.
        if (size == values.length) {
            int[] newValues = new int[ArrayGrowth.grow(values.length, 3, 2, 1, 10)];
            System.arraycopy(values, 0, newValues, 0, size);
            values = newValues;
        }

        values[size++] = val;
    }

    @Override
    public final IntArrayList mutableCopyWithCapacity(int newSize) {
        // newSize is the new capacity, not the element count. The copy keeps the same size, so
        // size 3 with newSize 8 gives an 8-slot array holding the same 3 values.
        if (newSize < size) {
            // Can't downsize since we would truncate the values.
            Log2.fail("Can't downsize");
            return null;
        }

        int[] newValues;
        if (newSize == 0) {
            newValues = EMPTY_ARRAY;
        } else {
            newValues = Arrays.copyOf(values, newSize);
        }
        return new IntArrayList(newValues, size, true);
    }

    @Override
    public final void add(int index, Object val) {
        int element = (Integer) val;
        ensureIsMutable();

        // index == size is allowed and appends. Anything outside 0..size is reported through
        // ErrorReporter2.
        if (index < 0 || index > size) {
            ErrorReporter2.fail(HashCodes.format(index, size, "Index:", ", Size:"));
            return;
        }

        if (size < values.length) {
            // Shift everything over to make room
            System.arraycopy(values, index, values, index + 1, size - index);
        } else {
            // Grow the backing array
            int length = ArrayGrowth.grow(values.length, 3, 2, 1, 10);
            int[] newValues = new int[length];

            // Copy the first part directly
            System.arraycopy(values, 0, newValues, 0, index);

            // Copy the rest shifted over by one to make room
            System.arraycopy(values, index, newValues, index + 1, size - index);
            values = newValues;
        }

        values[index] = element;
        size++;
        modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        // Calling getClass makes a null collection throw at once.
        collection.getClass();
        if(!(collection instanceof IntArrayList))
            return super.addAll(collection);
        IntArrayList element = (IntArrayList)collection;
        int i = element.size;
        if(i == 0) {
            return false;
        } else {
            int j = this.size;
            // Rejects a combined size that would exceed Integer.MAX_VALUE. Otherwise the array
            // grows to exactly the combined length, with no spare capacity.
            if(2147483647 - j < i) {
                throw new OutOfMemoryError();
            } else {
                int k = j + i;
                int[] array = this.values;
                if(k > array.length) {
                    this.values = Arrays.copyOf(array, k);
                }

                System.arraycopy(element.values, 0, this.values, this.size, element.size);
                this.size = k;
                ++this.modCount;
                return true;
            }
        }
    }

    @Override
    public final boolean contains(Object val) {
        return indexOf(val) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntArrayList)) {
            return super.equals(obj);
        }
        IntArrayList other = (IntArrayList) obj;
        // Only the live prefixes are compared, so lists with equal contents but different
        // capacities are equal.
        if (size != other.size) {
            return false;
        }
        int[] arr = other.values;
        for (int i = 0; i < size; i++) {
            if (values[i] != arr[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        return getInt(index);
    }

    public final int getInt(int index) {
        ensureIndexInRange(index);
        return values[index];
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < size; i++) {
            // Gives the same value as List.hashCode over the boxed Integers. For [1,2], the result
            // is 31*1+1 = 32, then 31*32+2 = 994.
            result = (31 * result) + values[i];
        }
        return result;
    }

    @Override
    public final int indexOf(Object val) {
        // Non-Integer values, including null, are never found.
        if (!(val instanceof Integer)) {
            return -1;
        }
        int unboxedVal = (Integer) val;
        int n = size;
        for (int i = 0; i < n; i++) {
            if (values[i] == unboxedVal) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int index) {
        ensureIsMutable();
        ensureIndexInRange(index);
        int value = values[index];
        // Removing the last element needs no shift.
        if (index < size - 1) {
            System.arraycopy(values, index + 1, values, index, size - index - 1);
        }
        size--;
        modCount++;
        return value;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        if (toIndex < fromIndex) {
            ErrorReporter2.fail("toIndex < fromIndex");
            return;
        }
        // Removes the half-open range [fromIndex, toIndex). For size 5, removeRange(1,3) moves
        // values[3..5) down to index 1 and leaves size 3.
        System.arraycopy(values, toIndex, values, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }

    @Override
    public final Object set(int index, Object element) {
        int value = (Integer) element;
        ensureIsMutable();
        ensureIndexInRange(index);
        int previousValue = values[index];
        values[index] = value;
        // set does not change the structure, so modCount is left alone.
        return previousValue;
    }

    @Override
    public final int size() {
        return size;
    }

    public final void ensureIndexInRange(int index) {
        // Valid indexes are 0..size-1. Unlike add(int, Object), index == size is rejected here.
        if (index < 0 || index >= size) {
            ErrorReporter2.fail(HashCodes.format(index, size, "Index:", ", Size:"));
        }
    }

    @Override
    public final boolean add(Object obj) {
        appendInt((Integer) obj);
        return true;
    }
}
