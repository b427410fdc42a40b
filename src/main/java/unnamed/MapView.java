/*
 * A Collection view over one of three backing structures chosen by kind: 0 a ValueMultimap, 1 an
 * aj3, and 2 a KeyedMap, which the one-argument constructor sets. Each method switches on kind and
 * forwards to the backing object where it can; otherwise it falls back to AbstractCollection's
 * defaults, which work through iterator(). For kind 2, remove, removeAll and retainAll first try
 * the default. If that throws UnsupportedOperationException, they search the entry set by value
 * and delete the matching keys. Changes made through this view change the backing structure.
 */
package unnamed;

import j$.util.Objects;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapView extends AbstractCollection {
    public final byte kind;
    public final Object backing;

    public MapView(KeyedMap map) {
        this.kind = 2;
        this.backing = map;
    }

    /**
     * clear, iterator and size cast every kind other than 0 or 1 to KeyedMap, so with any such
     * kind the backing object must be a KeyedMap.
     */
    public MapView(Serializable ohs, byte kind) {
        this.kind = kind;
        this.backing = ohs;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                ((ValueMultimap) this.backing).clearValues();
                break;
            case 1:
                aj3 map = (aj3) this.backing;
                map.clear();
                break;
            default:
                KeyedMap multimaps = (KeyedMap) this.backing;
                multimaps.clear();
                break;
        }
    }

    @Override
    public boolean contains(Object value) {
        switch (this.kind) {
            case 0:
                ValueMultimap multimap = (ValueMultimap) this.backing;
                return multimap.containsValue(value);
            case 2:
                KeyedMap multimaps = (KeyedMap) this.backing;
                return multimaps.containsValue(value);
            default:
                // Kind 1 has no direct lookup, so the inherited method scans the iterator and
                // compares with equals.
                return super.contains(value);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 2:
                KeyedMap multimaps = (KeyedMap) this.backing;
                return multimaps.isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                ValueMultimap multimap = (ValueMultimap) this.backing;
                return new MultimapValueIterator(multimap);
            case 1:
                aj3 map = (aj3) this.backing;
                Map delegate = map.e();
                // When e() returns a non-null map its values are iterated; otherwise a
                // HashMapIterator with kind 2 walks the aj3.
                if (delegate != null) {
                    return delegate.values().iterator();
                }
                return new HashMapIterator(map, (byte) 2);
            default:
                KeyedMap multimaps = (KeyedMap) this.backing;
                return new IteratorWrapper(multimaps.entrySet().iterator());
        }
    }

    @Override
    public boolean remove(Object value) {
        switch (this.kind) {
            case 2:
                try {
                    // The inherited remove works through iterator().remove(), and the catch below
                    // handles an iterator that does not support removal.
                    return super.remove(value);
                } catch (UnsupportedOperationException e) {
                    // The underlying map doesn't have a value collection that supports
                    // removal, so manually search for and remove the key using the
                    // iterator.
                    KeyedMap multimaps = (KeyedMap) this.backing;
                    for (Iterator<Map.Entry<Object, Object>> entryItr = multimaps.entrySet().iterator(); entryItr.hasNext(); ) {
                        Map.Entry<Object, Object> entry = entryItr.next();
                        // Only the first entry whose value matches is removed, so with keys a and
                        // b both mapped to 1, one call removes just one key; Objects.equals also
                        // lets null match null.
                        if (Objects.equals(value, entry.getValue())) {
                            multimaps.remove(entry.getKey());
                            // Returning right after the removal means the entry iterator is never
                            // advanced once the map has changed.
                            return true;
                        }
                    }
                    return false;
                }
            default:
                return super.remove(value);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 2:
                try {
                    if (collection == null) {
                        // throw null raises NullPointerException, which the
                        // UnsupportedOperationException handler does not catch, so a null
                        // collection fails before anything is removed.
                        throw null;
                    }
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException e) {
                    // The underlying map doesn't have a value collection that supports
                    // removal, so manually collect the matching keys and remove them.
                    Set<Object> toRemove = new HashSet<>();
                    KeyedMap multimaps = (KeyedMap) this.backing;
                    for (Map.Entry<Object, Object> entry : (Set<Map.Entry<Object, Object>>) multimaps.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            toRemove.add(entry.getKey());
                        }
                    }
                    Set<Object> keySet = multimaps.keySet();
                    boolean modified = keySet.removeAll(toRemove);
                    return modified;
                }
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 2:
                try {
                    if (collection == null) {
                        throw null;
                    }
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException e) {
                    // The underlying map doesn't have a value collection that supports
                    // removal, so manually collect the matching keys and retain only those.
                    Set<Object> toRetain = new HashSet<>();
                    KeyedMap multimaps = (KeyedMap) this.backing;
                    for (Map.Entry<Object, Object> entry : (Set<Map.Entry<Object, Object>>) multimaps.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            toRetain.add(entry.getKey());
                        }
                    }
                    Set<Object> keySet = multimaps.keySet();
                    boolean modified = keySet.retainAll(toRetain);
                    return modified;
                }
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                ValueMultimap multimap = (ValueMultimap) this.backing;
                // Kind 0 reads the multimap's running totalSize rather than counting values.
                return multimap.totalSize;
            case 1:
                aj3 map = (aj3) this.backing;
                return map.size();
            default:
                KeyedMap multimaps = (KeyedMap) this.backing;
                // Kind 2 takes its size from the KeyedMap's delegate.
                return multimaps.delegate.size();
        }
    }
}
