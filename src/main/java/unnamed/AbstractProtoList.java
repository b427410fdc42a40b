package unnamed;

import java.util.AbstractList;
import java.util.Collection;

/**
 * Base of the parsed-message lists: a list that can be frozen. Every change goes through
 * ensureIsMutable first, which throws once the list is no longer mutable.
 */
public abstract class AbstractProtoList<E> extends AbstractList<E> {
    public boolean isMutable;

    public AbstractProtoList(boolean isMutable) {
        this.isMutable = isMutable;
    }

    public final void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        ensureIsMutable();
        return super.addAll(collection);
    }
}
