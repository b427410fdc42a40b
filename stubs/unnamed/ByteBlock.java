// Stand-in for the protobuf-lite immutable byte string (ByteBlock) of AppBrain's bundled protobuf runtime; that runtime is not served here. Only the shared empty value is used.
package unnamed;

public final class ByteBlock {
    public static final ByteBlock EMPTY = new ByteBlock();
}
