package unnamed;

/**
 * A lone UTF-16 surrogate met while counting UTF-8 bytes (AppHelpers.utf8Length).
 */
public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(String message) {
        super(message);
    }
}
