package unnamed;

/**
 * Holds the context that a lazily built piece is later made with.
 */
public class ContextHolder {
    public final Object context;

    public ContextHolder(Object context) {
        this.context = context;
    }
}
