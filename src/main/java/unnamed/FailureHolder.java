/*
 * Holds the Throwable of a failed result and rejects null; FAILURE is one shared holder for a
 * failure while finishing a future.
 */
package unnamed;

import java.util.Objects;

public final class FailureHolder {
    public static final FailureHolder FAILURE = new FailureHolder(new FailureMessage("Failure occurred while trying to finish a future.", (byte) 0));
    public final Throwable cause;

    public FailureHolder(Throwable th) {
        Objects.requireNonNull(th);
        this.cause = th;
    }
}
