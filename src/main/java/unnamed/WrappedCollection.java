/*
 * A List view of the values stored under one key of a BackingMultimap, which keeps the multimap's
 * map and its totalSize count in step with changes. The root view, which has no ancestor, owns the
 * key's map entry. It adds its collection to the map when the collection stops being empty and
 * removes the entry when it empties. It also adopts a collection that appeared in the map while it
 * held an empty one. A sublist view forwards these map updates to its ancestor and first checks
 * that the ancestor still holds the collection it was created on.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

public class WrappedCollection extends AbstractCollection<Object> implements List<Object> {
    public final WrappedCollection ancestor;
    public final Collection ancestorDelegate;
    public Collection delegate;
    public final Object key;
    public final BackingMultimap multimap;
    /**
     * Set to the same object as multimap; the methods use one or the other for totalSize updates.
     */
    public final BackingMultimap rootMultimap;

    public WrappedCollection(BackingMultimap backingMultimap, Object obj, List list, WrappedCollection wrappedCollection) {
        this.multimap = backingMultimap;
        this.rootMultimap = backingMultimap;
        this.key = obj;
        this.delegate = list;
        this.ancestor = wrappedCollection;
        // Recorded at creation so that refreshIfEmpty can tell whether the ancestor has since
        // swapped its collection.
        this.ancestorDelegate = wrappedCollection == null ? null : wrappedCollection.delegate;
    }

    @Override // java.util.List
    public final void add(int i, Object obj) {
        refreshIfEmpty();
        // Emptiness is sampled before the insert, so that the first element added to an empty
        // collection registers it in the map.
        boolean isEmpty = this.delegate.isEmpty();
        ((List) this.delegate).add(i, obj);
        // totalSize counts values across all keys and grows by one for each added element.
        this.multimap.totalSize++;
        if (isEmpty) {
            putIntoMap();
        }
    }

    @Override // java.util.Collection, java.util.List
    public final boolean add(Object obj) {
        refreshIfEmpty();
        boolean isEmpty = this.delegate.isEmpty();
        boolean add = this.delegate.add(obj);
        if (add) {
            this.rootMultimap.totalSize++;
            if (isEmpty) {
                putIntoMap();
            }
        }
        return add;
    }

    @Override // java.util.Collection, java.util.List
    public final boolean addAll(Collection<? extends Object> collection) {
        // An empty argument returns false at once, before any size check or refresh.
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean addAll = this.delegate.addAll(collection);
        if (addAll) {
            // totalSize grows by the delegate's actual growth; 3 before and 5 after adds 2, which
            // also covers a delegate that accepts only part of the input.
            int size2 = this.delegate.size() - size;
            BackingMultimap owner = this.rootMultimap;
            owner.totalSize = owner.totalSize + size2;
            // A size of 0 before the call means these are the key's first values, so the
            // collection goes into the map.
            if (size == 0) {
                putIntoMap();
            }
        }
        return addAll;
    }

    @Override // java.util.List
    public final boolean addAll(int i, Collection<? extends Object> collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean addAll = ((List) this.delegate).addAll(i, collection);
        if (addAll) {
            int size2 = this.delegate.size() - size;
            BackingMultimap owner = this.multimap;
            owner.totalSize = owner.totalSize + size2;
            if (size == 0) {
                putIntoMap();
            }
        }
        return addAll;
    }

    /**
     * Only the root view touches the map. A sublist delegates upward, and the root removes the key
     * only when its whole collection is empty, not merely a sublist.
     */
    public final void removeIfEmpty() {
        WrappedCollection wrappedCollection = this.ancestor;
        if (wrappedCollection != null) {
            wrappedCollection.removeIfEmpty();
        } else if (this.delegate.isEmpty()) {
            this.rootMultimap.map.remove(this.key);
        }
    }

    @Override // java.util.Collection, java.util.List
    public final void clear() {
        // size() refreshes first, so an empty view still sees a collection that was put into the
        // map in the meantime; clearing an empty one changes nothing.
        int size = size();
        if (size == 0) {
            return;
        }
        this.delegate.clear();
        BackingMultimap owner = this.rootMultimap;
        owner.totalSize -= size;
        removeIfEmpty();
    }

    @Override // java.util.Collection, java.util.List
    public final boolean contains(Object obj) {
        refreshIfEmpty();
        return this.delegate.contains(obj);
    }

    @Override // java.util.Collection, java.util.List
    public final boolean containsAll(Collection<?> collection) {
        refreshIfEmpty();
        return this.delegate.containsAll(collection);
    }

    @Override // java.util.Collection, java.util.List
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        refreshIfEmpty();
        return this.delegate.equals(obj);
    }

    /**
     * For a sublist, the ancestor is refreshed first, and ConcurrentModificationException is
     * thrown if the ancestor's collection differs from the one captured at creation. For the root,
     * an empty delegate is replaced by the map's current collection for the key, if there is one.
     */
    public final void refreshIfEmpty() {
        Collection collection;
        WrappedCollection wrappedCollection = this.ancestor;
        if (wrappedCollection != null) {
            wrappedCollection.refreshIfEmpty();
            if (this.ancestor.delegate != this.ancestorDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (!this.delegate.isEmpty() || (collection = (Collection) this.rootMultimap.map.get(this.key)) == null) {
        } else {
            this.delegate = collection;
        }
    }

    @Override // java.util.List
    public final Object get(int i) {
        refreshIfEmpty();
        return ((List) this.delegate).get(i);
    }

    @Override // java.util.Collection, java.util.List
    public final int hashCode() {
        refreshIfEmpty();
        return this.delegate.hashCode();
    }

    @Override // java.util.List
    public final int indexOf(Object obj) {
        refreshIfEmpty();
        return ((List) this.delegate).indexOf(obj);
    }

    @Override // java.util.Collection, java.util.List
    public final Iterator iterator() {
        refreshIfEmpty();
        return new WrappedIterator(this);
    }

    @Override // java.util.List
    public final int lastIndexOf(Object obj) {
        refreshIfEmpty();
        return ((List) this.delegate).lastIndexOf(obj);
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        refreshIfEmpty();
        return new WrappedListIterator(this);
    }

    public final void putIntoMap() {
        WrappedCollection wrappedCollection = this.ancestor;
        if (wrappedCollection != null) {
            wrappedCollection.putIntoMap();
        } else {
            this.rootMultimap.map.put(this.key, this.delegate);
        }
    }

    @Override // java.util.Collection, java.util.List
    public final boolean remove(Object obj) {
        refreshIfEmpty();
        boolean remove = this.delegate.remove(obj);
        if (remove) {
            BackingMultimap owner = this.rootMultimap;
            owner.totalSize--;
            removeIfEmpty();
        }
        return remove;
    }

    @Override // java.util.Collection, java.util.List
    public final boolean removeAll(Collection<?> collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean removeAll = this.delegate.removeAll(collection);
        if (removeAll) {
            // The size difference here is zero or negative, so adding it lowers totalSize; going
            // from 5 to 2 subtracts 3.
            int size2 = this.delegate.size() - size;
            BackingMultimap owner = this.rootMultimap;
            owner.totalSize = owner.totalSize + size2;
            removeIfEmpty();
        }
        return removeAll;
    }

    @Override // java.util.List
    public final Object remove(int i) {
        refreshIfEmpty();
        // remove(int) has no success flag: the list throws on a bad index before totalSize
        // changes, and otherwise the count drops by one.
        Object remove = ((List) this.delegate).remove(i);
        BackingMultimap owner = this.multimap;
        owner.totalSize--;
        removeIfEmpty();
        return remove;
    }

    @Override // java.util.Collection, java.util.List
    public final boolean retainAll(Collection<?> collection) {
        Objects.requireNonNull(collection);
        int size = size();
        boolean retainAll = this.delegate.retainAll(collection);
        if (retainAll) {
            int size2 = this.delegate.size() - size;
            BackingMultimap owner = this.rootMultimap;
            owner.totalSize = owner.totalSize + size2;
            removeIfEmpty();
        }
        return retainAll;
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        refreshIfEmpty();
        // set replaces in place, so neither totalSize nor the map changes.
        return ((List) this.delegate).set(i, obj);
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        refreshIfEmpty();
        return this.delegate.size();
    }

    @Override // java.util.List
    public final List subList(int i, int i2) {
        refreshIfEmpty();
        List subList = ((List) this.delegate).subList(i, i2);
        // Sublists always hang off the root view, even when taken from another sublist, so their
        // checks compare against the root's collection.
        WrappedCollection wrappedCollection = this.ancestor;
        if (wrappedCollection == null) {
            wrappedCollection = this;
        }
        boolean z = subList instanceof RandomAccess;
        Object obj = this.key;
        BackingMultimap owner = this.multimap;
        // A RandomAccess sublist gets the RandomAccessWrappedList variant, which keeps the
        // random-access marker.
        return z ? new RandomAccessWrappedList(owner, obj, subList, wrappedCollection) : new WrappedCollection(owner, obj, subList, wrappedCollection);
    }

    @Override // java.util.AbstractCollection
    public final String toString() {
        refreshIfEmpty();
        return this.delegate.toString();
    }

    @Override // java.util.List
    public final ListIterator listIterator(int i) {
        refreshIfEmpty();
        return new WrappedListIterator(this, i);
    }
}
