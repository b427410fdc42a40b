/*
 * An OperationResult that carries the Throwable it was built with.
 */
package unnamed;

public final class ThrowableResult extends OperationResult {
    public final Throwable throwable;

    public ThrowableResult(Throwable throwable) {
        this.throwable = throwable;
    }
}
