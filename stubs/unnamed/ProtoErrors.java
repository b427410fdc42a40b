// Stand-in for the protobuf-lite runtime's error helpers that AppBrain's generated messages call (a parse error while merging, an unknown method number); AppBrain's bundled runtime is not served here.
package unnamed;

public final class ProtoErrors {
    public static void raise(InvalidProtocolException e) {
        throw new RuntimeException(e);
    }

    public static void unsupportedOperation() {
        throw new UnsupportedOperationException();
    }
}
