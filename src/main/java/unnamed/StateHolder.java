package unnamed;

/**
 * A state marker of one kind; kind 0 is the shared state that AppUtils.SHARED_STATE holds.
 */
public final class StateHolder {
    public final byte kind;

    public StateHolder(byte kind) {
        this.kind = kind;
    }
}
