// Stand-in for the protobuf-lite repeated-field list base (AbstractListBase) that AppBrain's generated messages hold their repeated fields in; AppBrain's bundled runtime is not served here. A list frozen by its message (mutable false) refuses changes.
package unnamed;

import java.util.AbstractList;

public abstract class AbstractListBase extends AbstractList {
    public boolean mutable = true;

    public void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    /** A mutable copy of this list with room for capacity items. */
    public abstract AbstractListBase mutableCopyWithCapacity(int capacity);
}
