/*
 * Presents the keys of a NavigableMap, held in the inherited map field, as a NavigableSet tied to
 * a BackingMap parent. Point lookups go to the map's ceilingKey, floorKey, higherKey and lowerKey.
 * Range and reversed views wrap the matching sub, head, tail or descending map in a new
 * NavigableKeySet with the same parent, so they stay views and are not copies. pollFirst and
 * pollLast remove through an iterator rather than through the map directly.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableKeySet extends SortedKeySet implements NavigableSet {

    public final BackingMap parent;

    public NavigableKeySet(final BackingMap parent, final NavigableMap navigableMap) {
        super(parent, navigableMap);
        this.parent = parent;
    }

    @Override
    public final Object ceiling(final Object o) {
        return ((NavigableMap)this.map).ceilingKey(o);
    }

    @Override
    public final SortedSet headSet(final Object o) {
        // The one-argument form follows SortedSet rules: the bound is excluded.
        return this.headSet(o, false);
    }

    @Override
    public final Iterator descendingIterator() {
        // Iterates a descending view, so keys come largest first.
        return ((KeySet)this.descendingSet()).iterator();
    }

    @Override
    public final NavigableSet descendingSet() {
        return new NavigableKeySet(this.parent, ((NavigableMap)this.map).descendingMap());
    }

    @Override
    public final Object floor(final Object o) {
        return ((NavigableMap)this.map).floorKey(o);
    }

    @Override
    public final SortedMap getMap() {
        return (NavigableMap)this.map;
    }

    @Override
    public final Object higher(final Object o) {
        return ((NavigableMap)this.map).higherKey(o);
    }

    @Override
    public final Object lower(final Object o) {
        return ((NavigableMap)this.map).lowerKey(o);
    }

    @Override
    public final SortedSet subSet(final Object o, final Object o2) {
        // Start included, end excluded; e.g. over keys 1 to 6, subSet(2, 5) gives 2, 3, 4.
        return this.subSet(o, true, o2, false);
    }

    @Override
    public final SortedSet tailSet(final Object o) {
        // The start bound is included.
        return this.tailSet(o, true);
    }

    @Override
    public final Object pollFirst() {
        // Takes the smallest key through the ascending iterator and removes it; an empty set gives
        // null instead of throwing.
        final KeyIterator keyIterator = (KeyIterator)this.iterator();
        if (keyIterator.hasNext()) {
            final Object next = keyIterator.next();
            keyIterator.remove();
            return next;
        }
        return null;
    }

    @Override
    public final Object pollLast() {
        // Same as pollFirst, but on the descending iterator, so the largest key is removed.
        final Iterator descendingIterator = this.descendingIterator();
        if (descendingIterator.hasNext()) {
            final Object next = descendingIterator.next();
            descendingIterator.remove();
            return next;
        }
        return null;
    }

    @Override
    public final NavigableSet subSet(final Object o, final boolean b, final Object o2, final boolean b2) {
        return new NavigableKeySet(this.parent, ((NavigableMap)this.map).subMap(o, b, o2, b2));
    }

    @Override
    public final NavigableSet headSet(final Object o, final boolean b) {
        return new NavigableKeySet(this.parent, ((NavigableMap)this.map).headMap(o, b));
    }

    @Override
    public final NavigableSet tailSet(final Object o, final boolean b) {
        return new NavigableKeySet(this.parent, ((NavigableMap)this.map).tailMap(o, b));
    }

}
