package unnamed;

/**
 * Stream and cursor helpers.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    // Closes a cursor or stream; runtime failures are rethrown, checked ones ignored.
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }
}
