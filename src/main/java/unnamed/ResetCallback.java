/*
 * Clears the owner GameModel's pending value, then asks the owner to refresh, in that order.
 */
package unnamed;

public final class ResetCallback implements Callback2 {
    public final GameModel owner;

    public ResetCallback(final GameModel owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke() {
        this.owner.pending = null;
        this.owner.refresh();
    }
}
