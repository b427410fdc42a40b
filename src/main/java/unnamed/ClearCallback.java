package unnamed;

/**
 * A callback that keeps its target, picked by kind. Kind 22 is the holder the service keeps in
 * instance: its value is the cloud resolver, made once and reused by later starts.
 */
public final class ClearCallback {
    public static ClearCallback instance;

    public final byte kind;
    public final Object target;
    public Object value;

    public ClearCallback(byte kind) {
        this(kind, null);
    }

    public ClearCallback(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
