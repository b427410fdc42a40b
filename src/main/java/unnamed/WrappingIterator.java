/*
 * Iterator over a delegate whose kind byte decides how elements come out and whether removal
 * works. Kinds 0 and 3 yield Strings and refuse remove(). Kinds 1 and 2, and any other kind, yield
 * map entries: entries holding lazy values or consent objects are wrapped, and removal passes to
 * the delegate.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzqz;
import com.google.android.gms.internal.measurement.zzmq;
import com.google.android.gms.measurement.internal.zzat;

import java.util.Iterator;
import java.util.Map;

public final class WrappingIterator implements Iterator {
    public final byte kind;
    public final Iterator delegate;

    /**
     * Kind 3 walks source.c directly.
     */
    public WrappingIterator(zzmq source) {
        this.kind = 3;
        this.delegate = source.c.iterator();
    }

    /**
     * Kind 0 walks the keys of source.c, so next() returns those keys cast to String.
     */
    public WrappingIterator(zzat source) {
        this.kind = 0;
        this.delegate = source.c.keySet().iterator();
    }

    /**
     * Any kind outside 0 to 3 takes the default branches, which wrap consent entries and allow
     * removal.
     */
    public WrappingIterator(Iterator delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        int i = this.kind;
        Iterator iterator = this.delegate;
        // Every kind just forwards to the delegate.
        switch (i) {
            case 0:
                return iterator.hasNext();
            case 1:
                return iterator.hasNext();
            case 2:
                return iterator.hasNext();
            case 3:
                return iterator.hasNext();
            default:
                return iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        int i = this.kind;
        Iterator iterator = this.delegate;
        switch (i) {
            case 0:
                // This cast throws ClassCastException if an element is not a String.
                return (String) iterator.next();
            case 1:
                Map.Entry entry = (Map.Entry) iterator.next();
                // An entry whose value is a LazyValue is returned wrapped in a LazyValueEntry.
                // Other entries come back unchanged.
                if (entry.getValue() instanceof LazyValue) {
                    entry = new LazyValueEntry(entry);
                }
                return entry;
            case 2:
                Map.Entry entry2 = (Map.Entry) iterator.next();
                if (entry2.getValue() instanceof LazyMessageHolder) {
                    entry2 = new LazyMessageEntry(entry2);
                }
                return entry2;
            case 3:
                return (String) iterator.next();
            default:
                Map.Entry entry3 = (Map.Entry) iterator.next();
                if (entry3.getValue() instanceof zzqz) {
                    entry3 = new ConsentEntry(entry3);
                }
                return entry3;
        }
    }

    @Override
    public final void remove() {
        int i = this.kind;
        Iterator it = this.delegate;
        switch (i) {
            // Kinds 0 and 3 throw, so the backing collection cannot change through them. The other
            // kinds remove the last element the delegate returned.
            case 0:
                throw new UnsupportedOperationException("Remove not supported");
            case 1:
                it.remove();
                return;
            case 2:
                it.remove();
                return;
            case 3:
                throw new UnsupportedOperationException();
            default:
                it.remove();
                return;
        }
    }
}
