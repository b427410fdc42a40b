/*
 * Implements a Map that keeps entries packed in parallel arrays at indices 0 to size - 1. The
 * table maps each bucket to the 1-based index of its chain head, and the low 5 bits of metadata
 * give the bucket mask. put allocates everything on first use and grows the table and arrays. If a
 * chain already holds nine entries, put moves all contents into a LinkedHashMap, and calls forward
 * to it until clear. Removal fills the hole with the last entry, so iteration follows index order.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzguk;

import j$.util.Objects;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CompactHashMap extends AbstractMap implements Serializable {
    // Returned by removeHelper when the key is absent.
    public static final Object NOT_FOUND = new Object();
    public transient MapSetView keySetView;
    public transient Object[] keys;
    // Low 5 bits hold log2 of the hash table size; the upper bits count modifications.
    public transient int metadata;
    /**
     * Count of live array entries; while delegating, size() reads the delegate instead.
     */
    public transient int size;
    // Either the hash table or, after too many collisions, a delegate LinkedHashMap.
    public transient Object table;
    public transient MapSetView entrySetView;
    public transient MapView valuesView;
    /**
     * Per entry, bits above the mask hold the hash's high bits and bits within it hold the next
     * entry's index plus one, 0 ending the chain. With mask 3 and hash 45, the bucket is 1 and the
     * prefix is 44, so an entry linking to index 2 stores 44 | 3 = 47.
     */
    public transient int[] entries;
    public transient Object[] values;

    /**
     * Until the first put, metadata holds an expected size rather than a table size. Here it is 3,
     * which put turns into 4 buckets (mask 3) and arrays of length 3.
     */
    public CompactHashMap() {
        metadata = Math.min(Math.max(3, 1), 1073741823);
    }

    public final Object[] getKeys() {
        return Objects.requireNonNull(this.keys);
    }

    public final Object[] getValues() {
        return Objects.requireNonNull(this.values);
    }

    public final boolean isUninitialized() {
        return this.table == null;
    }

    public final Map getDelegate() {
        Object table = this.table;
        if (table instanceof Map) {
            return (Map) table;
        }
        return null;
    }

    @Override
    public final void clear() {
        if (isUninitialized()) {
            return;
        }
        // Adding 32 bumps the modification count in the upper bits without touching the table-size
        // bits.
        metadata += 32;
        Map delegate = getDelegate();
        if (delegate != null) {
            // Back in the unallocated state, metadata again holds an expected size of at least 3
            // for the next put to allocate from.
            metadata = Math.min(Math.max(size(), 3), 1073741823);
            delegate.clear();
            this.table = null;
            this.size = 0;
            return;
        }
        // Only indices below size are ever filled, so clearing that prefix and every bucket keeps
        // the arrays at their current capacity for reuse.
        Arrays.fill(getKeys(), 0, size, null);
        Arrays.fill(getValues(), 0, size, null);
        Object table = this.table;
        Objects.requireNonNull(table);
        // The table may be a byte, short or int array, so it is zeroed by its actual type; zero
        // marks an empty bucket.
        if (table instanceof byte[]) {
            Arrays.fill((byte[]) table, (byte) 0);
        } else if (table instanceof short[]) {
            Arrays.fill((short[]) table, (short) 0);
        } else {
            Arrays.fill((int[]) table, 0);
        }
        Arrays.fill(getEntries(), 0, size, 0);
        size = 0;
    }

    @Override
    public final boolean containsKey(Object obj) {
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.containsKey(obj);
        }
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean containsValue(Object obj) {
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.containsValue(obj);
        }
        // Values are not hashed, so this is a linear scan over the live slots.
        for (int i = 0; i < this.size; i++) {
            if (Objects.equals(obj, getValues()[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        MapSetView view = this.entrySetView;
        if (view == null) {
            view = new MapSetView(this, (byte) 0);
            this.entrySetView = view;
        }
        return view;
    }

    // Moves the last entry into the freed slot and relinks its hash chain.
    public final void moveLastEntry(int dstIndex, int mask) {
        Object table = this.table;
        Objects.requireNonNull(table);
        int[] entries = getEntries();
        Object[] keys = getKeys();
        Object[] values = getValues();
        int size = size();
        // size is still the old count, which also equals the 1-based link value that points at the
        // last entry.
        int srcIndex = size - 1;
        if (dstIndex < srcIndex) {
            int dstNext = dstIndex + 1;
            Object movedKey = keys[dstIndex] = keys[srcIndex];
            values[dstIndex] = values[srcIndex];
            keys[srcIndex] = null;
            values[srcIndex] = null;
            entries[dstIndex] = entries[srcIndex];
            entries[srcIndex] = 0;
            // The link holding size is either this bucket's head or the next bits of an entry in
            // this chain.
            int bucket = HashUtils.smearedHash(movedKey) & mask;
            int next = HashTables.tableGet(bucket, table);
            // The walk has no end-of-chain check; it depends on the moved entry being in this
            // bucket's chain.
            if (next != size) {
                int entry;
                while (true) {
                    next--;
                    entry = entries[next];
                    int nextInChain = entry & mask;
                    if (nextInChain == size) {
                        break;
                    }
                    next = nextInChain;
                }
                // Only the link bits change and the hash bits are kept. For example, with size 5
                // and dstIndex 1, a link of 5 becomes 2.
                entries[next] = ~mask & entry | dstNext & mask;
                return;
            }
            // The moved entry heads its bucket, so the table slot itself is repointed.
            HashTables.tableSet(bucket, dstNext, table);
            return;
        }
        // Removing the last entry itself needs no relinking, only clearing its slot.
        keys[dstIndex] = null;
        values[dstIndex] = null;
        entries[dstIndex] = 0;
    }

    @Override
    public final Object get(Object obj) {
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.get(obj);
        }
        int indexOf = indexOf(obj);
        if (indexOf == -1) {
            return null;
        }
        return getValues()[indexOf];
    }

    /**
     * Rehashes every chain into a table of newCapacity buckets and returns the new mask. The entry
     * put is adding goes in first, and later entries are pushed in front of it, so it ends each
     * chain.
     */
    public final int resizeTable(int oldMask, int newCapacity, int targetHash, int targetEntryIndex) {
        int newMask = newCapacity - 1;
        Object newTable = HashTables.createTable(newCapacity);
        if (targetEntryIndex != 0) {
            HashTables.tableSet(targetHash & newMask, targetEntryIndex + 1, newTable);
        }
        Object oldTable = this.table;
        Objects.requireNonNull(oldTable);
        int[] entries = getEntries();
        for (int bucket = 0; bucket <= oldMask; bucket++) {
            int entry;
            for (int next = HashTables.tableGet(bucket, oldTable); next != 0; next = entry & oldMask) {
                int index = next - 1;
                entry = entries[index];
                // A chain's bucket equals the hash's low bits under the old mask, so OR-ing it
                // onto the stored high bits rebuilds the full hash.
                int hash = ~oldMask & entry | bucket;
                int newBucket = hash & newMask;
                int newNext = HashTables.tableGet(newBucket, newTable);
                HashTables.tableSet(newBucket, next, newTable);
                // Pushes the entry to the front of its new bucket, storing the hash bits above the
                // new mask alongside the old head's link.
                entries[index] = ~newMask & hash | newNext & newMask;
            }
        }
        this.table = newTable;
        // Records log2 of the bucket count: newMask 15 gives 32 - 28 = 4, while the modification
        // count bits are kept.
        metadata = 32 - Integer.numberOfLeadingZeros(newMask) & 0x1f | metadata & ~0x1f;
        return newMask;
    }

    public final int indexOf(Object obj) {
        if (isUninitialized()) {
            return -1;
        }
        int hash = HashUtils.smearedHash(obj);
        int mask = mask();
        Object table = this.table;
        Objects.requireNonNull(table);
        int next = HashTables.tableGet(hash & mask, table);
        if (next != 0) {
            // Comparing stored high hash bits first avoids calling equals on entries that only
            // share the bucket.
            int hashPrefixMask = ~mask;
            int hashPrefix = hash & hashPrefixMask;
            do {
                int index = next - 1;
                int entry = getEntries()[index];
                if ((entry & hashPrefixMask) == hashPrefix && Objects.equals(obj, getKeys()[index])) {
                    return index;
                }
                next = entry & mask;
            } while (next != 0);
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public final Set keySet() {
        MapSetView view = this.keySetView;
        if (view == null) {
            view = new MapSetView(this, (byte) 1);
            this.keySetView = view;
        }
        return view;
    }

    @Override
    public final Object put(Object key, Object value) {
        if (isUninitialized()) {
            zzguk.g("Arrays already allocated", isUninitialized());
            // metadata still holds the expected size. For 3, max is 4, already a power of two, so
            // the table gets 4 buckets and metadata becomes 2. For 8, 9 rounds up to 16 buckets.
            int expectedSize = this.metadata;
            int max = Math.max(expectedSize + 1, 2);
            int highestOneBit = Integer.highestOneBit(max);
            if (max > (int) (double) highestOneBit) {
                highestOneBit += highestOneBit;
                // Doubling past 2^30 overflows to a non-positive value, so the size is capped at
                // 2^30.
                if (highestOneBit <= 0) {
                    highestOneBit = 1073741824;
                }
            }
            int tableSize = Math.max(4, highestOneBit);
            this.table = HashTables.createTable(tableSize);
            this.metadata = 32 - Integer.numberOfLeadingZeros(tableSize - 1) & 0x1f | this.metadata & ~0x1f;
            // The arrays start at exactly the expected size, and the growth step below extends
            // them when full.
            this.entries = new int[expectedSize];
            this.keys = new Object[expectedSize];
            this.values = new Object[expectedSize];
        }
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.put(key, value);
        }
        int[] entries = getEntries();
        Object[] keys = getKeys();
        Object[] values = getValues();
        int newEntryIndex = this.size;
        int newSize = newEntryIndex + 1;
        int hash = HashUtils.smearedHash(key);
        int mask = mask();
        int bucket = hash & mask;
        Object table = this.table;
        Objects.requireNonNull(table);
        int next = HashTables.tableGet(bucket, table);
        if (next != 0) {
            int hashPrefixMask = ~mask;
            int hashPrefix = hash & hashPrefixMask;
            int index = 0;
            int bucketLength = 0;
            while (true) {
                // Links are 1-based, so decrementing turns one into an array index.
                next--;
                int entry = entries[next];
                int entryPrefix = entry & hashPrefixMask;
                // An existing key keeps its slot; only the value changes, and the modification
                // count is left alone.
                if (entryPrefix == hashPrefix && Objects.equals(key, keys[next])) {
                    Object oldValue = values[next];
                    values[next] = value;
                    return oldValue;
                }
                int nextInChain = entry & mask;
                bucketLength++;
                if (nextInChain == 0) {
                    // Too many collisions: switch to a LinkedHashMap delegate.
                    if (bucketLength >= 9) {
                        // Copies entries in index order into a LinkedHashMap sized to the current
                        // bucket count with load factor 1.0. It then drops the arrays and bumps
                        // the modification count before inserting the new pair.
                        int capacity = mask() + 1;
                        Map newDelegate = new LinkedHashMap<>(capacity, 1.0F);
                        if (isEmpty()) {
                            index = -1;
                        }
                        while (index >= 0) {
                            newDelegate.put(getKeys()[index], getValues()[index]);
                            index++;
                            if (index < this.size) {
                                continue;
                            }
                            index = -1;
                        }
                        this.table = newDelegate;
                        this.entries = null;
                        this.keys = null;
                        this.values = null;
                        this.metadata += 32;
                        return newDelegate.put(key, value);
                    }
                    // With mask m, the table holds up to m entries, and entry m + 1 grows it. The
                    // table quadruples while the mask is below 32 and doubles after; the 4th entry
                    // under mask 3 moves to 16 buckets.
                    if (newSize > mask) {
                        mask = resizeTable(mask, (mask + 1) * (mask < 32 ? 4 : 2), hash, newEntryIndex);
                        // resizeTable already linked the new entry, so the old tail's link is left
                        // as is.
                        break;
                    }
                    // Appends the new entry by pointing the chain's tail at its 1-based index,
                    // keeping the tail's hash bits.
                    entries[next] = newSize & mask | entryPrefix;
                    break;
                }
                next = nextInChain;
            }
        } else if (newSize > mask) {
            mask = resizeTable(mask, (mask + 1) * (mask < 32 ? 4 : 2), hash, newEntryIndex);
        } else {
            Object currentTable = this.table;
            Objects.requireNonNull(currentTable);
            // For an empty bucket, the new entry becomes its head.
            HashTables.tableSet(bucket, newSize, currentTable);
        }
        int length = getEntries().length;
        if (newSize > length) {
            // Grows by about half and forces the result odd: length 3 becomes (1 + 3) | 1 = 5 and
            // 8 becomes 13, capped at 1073741823.
            int newCapacity = Math.min(1073741823, Math.max(1, length >>> 1) + length | 1);
            if (newCapacity != length) {
                this.entries = Arrays.copyOf(getEntries(), newCapacity);
                this.keys = Arrays.copyOf(getKeys(), newCapacity);
                this.values = Arrays.copyOf(getValues(), newCapacity);
            }
        }
        // The new entry ends its chain, so its link bits are 0.
        int hashPrefixEntry = ~mask & hash;
        getEntries()[newEntryIndex] = hashPrefixEntry;
        getKeys()[newEntryIndex] = key;
        getValues()[newEntryIndex] = value;
        this.size = newSize;
        this.metadata += 32;
        return null;
    }

    @Override
    public final Object remove(Object obj) {
        Map delegate = getDelegate();
        if (delegate != null) {
            return delegate.remove(obj);
        }
        Object remove = removeHelper(obj);
        // The sentinel lets removeHelper tell a missing key from a stored null, though remove
        // reports both as null.
        if (remove == NOT_FOUND) {
            return null;
        }
        return remove;
    }

    @Override
    public final int size() {
        int i;
        Map delegate = getDelegate();
        if (delegate != null) {
            i = delegate.size();
        } else {
            i = this.size;
        }
        return i;
    }

    @Override
    public final Collection values() {
        MapView view = this.valuesView;
        if (view == null) {
            view = new MapView(this, (byte) 1);
            this.valuesView = view;
        }
        return view;
    }

    public CompactHashMap(int i) {
        // The argument is ignored and the expected size is 8, giving 16 buckets and arrays of
        // length 8 on first put.
        metadata = Math.min(Math.max(8, 1), 1073741823);
    }

    public final int[] getEntries() {
        return Objects.requireNonNull(this.entries);
    }

    public final int mask() {
        // Low bits of 4 give (1 << 4) - 1 = 15.
        return (1 << (metadata & 0x1f)) - 1;
    }

    public final Object removeHelper(Object obj) {
        if (!isUninitialized()) {
            int mask = mask();
            Object table = this.table;
            Objects.requireNonNull(table);
            int index = HashTables.removeEntry(obj, null, mask, table, getEntries(), getKeys(), null);
            if (index != -1) {
                Object oldValue = getValues()[index];
                // removeEntry yields the matching index or -1. Filling the hole with the last
                // entry keeps indices packed, and size drops only afterwards because moveLastEntry
                // reads the old size.
                moveLastEntry(index, mask);
                this.size--;
                metadata += 32;
                return oldValue;
            }
        }
        return NOT_FOUND;
    }
}
