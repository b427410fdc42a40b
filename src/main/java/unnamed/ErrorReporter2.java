package unnamed;

import android.util.Log;

import com.selvalix.tools.log.FaLog;

/**
 * Reports what should not happen. The fail, failWith, unreachable and reportWrongType methods
 * throw an IllegalStateException with the message; the log and report methods only write it to
 * the log and return, so the caller goes on with its own fallback; acknowledge does nothing.
 */
public final class ErrorReporter2 {

    private ErrorReporter2() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** The message is the prefix followed by the value that was not expected. */
    public static void failWith(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    public static void unreachable() {
        throw new IllegalStateException("Unreachable code.");
    }

    public static void reportWrongType(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    /** The exception for an element found where none may be: its message names the next element. */
    public static IllegalStateException unexpectedElement(java.util.Iterator<?> iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }

    public static void logWarningWithCount(int count, String prefix) {
        Log.w("ErrorReporter", prefix + count);
    }

    public static void logError(String message, Throwable error) {
        FaLog.warn(message, error);
    }

    public static void logUnexpected() {
        FaLog.warn("Unexpected value.", new IllegalStateException());
    }

    public static void report(Throwable error) {
        FaLog.warn("Unexpected error.", error);
    }

    /** An unsupported call that is answered with false by the caller. */
    public static void acknowledge() {
    }
}
