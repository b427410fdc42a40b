/*
 * Iterator whose behaviour is chosen by mode. Mode 0 walks a KeyValueTable's parallel keys and
 * values arrays, builds a fresh KeyValueEntry for each slot and supports removal. Any other mode
 * reads a zzinn source that caches items pulled from its backing iterator in list c, so later
 * passes reuse the items already fetched.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzinn;

import java.util.Iterator;
import java.util.List;

public final class PairTableIterator implements Iterator {

    public final byte mode;
    public final Iterable source;
    /**
     * Next slot to return; in mode 0, remove relies on it being one past the entry just returned.
     */
    public int index;

    public PairTableIterator(Iterable iterable, byte b) {
        this.mode = b;
        this.source = iterable;
        this.index = 0;
    }

    public final boolean hasNext() {
        switch (mode) {
            case 0:
                return index < ((KeyValueTable) source).size;
            default:
                zzinn cachingIterable = (zzinn) source;
                return index < cachingIterable.c.size() || cachingIterable.s.hasNext();
        }
    }

    public final Object next() {
        switch (mode) {
            case 0:
                KeyValueTable table = (KeyValueTable) source;
                Object shared = KeyValueEntry.SHARED;
                String str = table.keys[index];
                String str2 = table.values[index];
                KeyValueEntry entry = new KeyValueEntry();
                ArgChecks.notNull(str);
                // The key is trimmed, while the value is stored unchanged, and the entry keeps a
                // reference to its table.
                entry.key = str.trim();
                ArgChecks.notEmpty(str);
                entry.value = str2;
                entry.owner = table;
                index++;
                return entry;
            default:
                // Items are pulled lazily from the backing iterator and cached in the list.
                zzinn cachingIterable = (zzinn) source;
                List cached = cachingIterable.c;
                if (index < cached.size()) {
                    return cached.get(index++);
                }
                // Pulls one new item into the cache, after which the recursive call finds it at
                // index and returns it.
                cached.add(cachingIterable.s.next());
                return next();
        }
    }

    public final void remove() {
        switch (mode) {
            case 0:
                KeyValueTable table = (KeyValueTable) source;
                int i = index - 1;
                index = i;
                int i2 = table.size;
                // Later slots shift left by one: with size 4 and index 2, i is 1 and i3 is 2, so
                // slots 2 and 3 move to 1 and 2, size drops to 3, and slot 3 is cleared.
                if (i < i2) {
                    int i3 = (i2 - i) - 1;
                    if (i3 > 0) {
                        String[] strArr = table.keys;
                        System.arraycopy(strArr, i + 1, strArr, i, i3);
                        String[] strArr2 = table.values;
                        System.arraycopy(strArr2, i + 1, strArr2, i, i3);
                    }
                    int i4 = table.size - 1;
                    table.size = i4;
                    table.keys[i4] = null;
                    table.values[i4] = null;
                    return;
                }
                AssertionFailures.fail("Must be false");
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
