package unnamed;

import java.lang.ref.WeakReference;

/**
 * A {@link WeakReference} that also holds a tag object.
 */
public final class TaggedWeakReference extends WeakReference {
    /**
     * The tag.
     */
    public final Object tag;

    /**
     * Constructor.
     *
     * @param referent The object to reference weakly.
     * @param tag      The tag.
     */
    public TaggedWeakReference(Owner referent, Object tag) {
        // Only the referent is weak. The tag is held strongly for as long as this reference is
        // reachable.
        super(referent);
        this.tag = tag;
    }
}
