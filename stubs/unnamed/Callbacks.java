// Stand-in for the Play Billing library's transport completion callback (kind 25), which Bookmarks.send names Callbacks; the library's internals are not served here. It ignores the result.
package unnamed;

public final class Callbacks {
    public Callbacks(byte kind) {
    }
}
