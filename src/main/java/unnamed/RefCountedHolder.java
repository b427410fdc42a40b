/*
 * Pairs an AlertDialogBuilder with a reference count that starts at one.
 */
package unnamed;

public final class RefCountedHolder {
    public int refCount = 1;
    public final AlertDialogBuilder delegate;

    public RefCountedHolder(AlertDialogBuilder alertDialogBuilder) {
        this.delegate = alertDialogBuilder;
    }
}
