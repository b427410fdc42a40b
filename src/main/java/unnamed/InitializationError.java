/*
 * Error subclass that wraps a cause, with or without a message.
 */
package unnamed;

public final class InitializationError extends Error {
    public InitializationError(String str, Throwable th) {
        super(str, th);
    }

    public InitializationError(Throwable th) {
        super(th);
    }
}
