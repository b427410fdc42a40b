package unnamed;

import com.selvalix.tools.log.FaLog;

/**
 * Reports what should not happen (an unknown kind, a missing argument) to the log and returns, so
 * the caller goes on with its own fallback.
 */
public class ErrorLogger {

    public static void report(String message) {
        FaLog.warn(message);
    }

    /**
     * A branch that no known value reaches.
     */
    public static void report() {
        FaLog.warn("Unexpected value.", new IllegalStateException());
    }

    public static void logError(Throwable t) {
        FaLog.warn("Unexpected error.", t);
    }
}
