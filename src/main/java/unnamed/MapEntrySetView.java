/*
 * Presents a CompactMapStorage as an indexed list of immutable key-value entries, sized by the
 * map's size count.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzguk;
import com.google.android.gms.internal.ads.zzgxm;

import j$.util.Objects;

import java.util.AbstractMap;

public final class MapEntrySetView extends zzgxm {
    public final CompactMapStorage map;

    public MapEntrySetView(CompactMapStorage compactMapStorage) {
        this.map = compactMapStorage;
    }

    public final int size() {
        return this.map.size;
    }

    public final boolean o() {
        return true;
    }

    public final Object get(int i) {
        zzguk.i(i, this.map.size);
        // Keys and values are stored alternately in one array.
        Object requireNonNull = Objects.requireNonNull(this.map.keyValues[i + i]);
        // Entry i reads slots 2i and 2i+1, e.g. entry 3 uses slots 6 and 7; requireNonNull rejects
        // a null slot.
        return new AbstractMap.SimpleImmutableEntry(requireNonNull, Objects.requireNonNull(this.map.keyValues[(i + i) + 1]));
    }
}
