package unnamed;

/**
 * A marker object compared by identity: LazyValueHolder.defaultKey marks a value that was not
 * provided yet.
 */
public class KeyMarker {
    public final byte kind;

    public KeyMarker(byte kind) {
        this.kind = kind;
    }
}
