package unnamed;

/**
 * A value of its own kind that a slot holds to say "no value yet"; it is compared by identity.
 */
public final class SentinelValue {
    public final byte kind;

    public SentinelValue(byte kind) {
        this.kind = kind;
    }
}
