package unnamed;

/**
 * Failure helper for builders and one-time setters: reports a broken requirement by throwing.
 */
public final class Log2 {
    private Log2() {
    }

    // Always throws; callers follow it with "throw null" or "return null" only for the compiler.
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    // Always throws, for an argument out of range.
    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }
}
