package unnamed;

/**
 * A token of its own kind that a lock or slot holds while it is taken; it is compared by identity.
 */
public final class SentinelToken {
    public final byte kind;

    public SentinelToken(byte kind) {
        this.kind = kind;
    }
}
