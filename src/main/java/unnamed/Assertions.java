package unnamed;

import java.util.NoSuchElementException;

/**
 * Shared failures: fail and warn with a message reject malformed protocol input, the others end
 * an iterator that has no next element. Each throws; the return after a call is never reached.
 */
public final class Assertions {
    private Assertions() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void warn(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail() {
        throw new NoSuchElementException();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }
}
