package unnamed;

/**
 * An event record handed to a listener, by kind: 4 carries a signal result (TaggedHolder), 19 a
 * holder's value (TypedFactory).
 */
public final class RecordC {
    public final byte kind;
    public final Object value;

    public RecordC(byte kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
