package unnamed;

/**
 * Gives a value on request; the caller casts it to the type it expects.
 */
public interface ValueSource {
    Object get();
}
