package unnamed;

/**
 * Raises the NullPointerException of a value that must not be null, with the caller's message.
 */
public final class NullChecks {

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void raise(String message) {
        throw new NullPointerException(message);
    }

    public static void p(String message) {
        throw new NullPointerException(message);
    }
}
