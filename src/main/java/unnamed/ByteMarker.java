package unnamed;

/**
 * A marker constant holding one byte code (AppHelpers.endGroupMarker, the end-group wire type 4).
 */
public final class ByteMarker {
    public final byte code;

    public ByteMarker(byte code) {
        this.code = code;
    }
}
