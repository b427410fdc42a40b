/*
 * Value object wrapping a list of log requests. Its equality, hash and string form all come from
 * that list.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends LogRequest {
    public final ArrayList logRequests;

    public BatchedLogRequest (ArrayList logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public final boolean equals (Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogRequest) {
            return this.logRequests.equals(((BatchedLogRequest) (LogRequest) obj).logRequests);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal lists give equal hashes, so hashCode agrees with equals. The XOR with 1000003 only
        // mixes the list's hash.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
