package unnamed;

/**
 * Hands out a value on request (one instance or a new one each time, as the provider chooses).
 */
public interface ValueProvider {
    Object get();
}
