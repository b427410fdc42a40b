/*
 * Holds one result; volatile, so writes are visible across threads.
 */
package unnamed;

public final class ResultHolder2 {
    public volatile MultiRoleHandler result;

    public ResultHolder2() {
    }
}
