/*
 * Implements ProtobufAnnotation as a plain object carrying a tag and the DEFAULT integer encoding.
 * Its equals, hashCode and toString are written by hand so it behaves like an annotation value.
 */
package unnamed;

public final class ProtobufTagAnnotation implements ProtobufAnnotation {
    public final byte tag;

    public ProtobufTagAnnotation (int tag) {
        // Tags are narrowed to a byte, so only -128 to 127 survive intact; 200 would read back as
        // -56.
        this.tag = (byte) tag;
    }

    @Override
    public final Class annotationType() {
        return ProtobufAnnotation.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Matches any ProtobufAnnotation with the same tag and DEFAULT encoding, not only
        // instances of this class.
        if (!(obj instanceof ProtobufAnnotation)) {
            return false;
        }
        ProtobufAnnotation other = (ProtobufAnnotation) obj;
        return tag == other.tag() && IntEncoding.DEFAULT.equals(other.intEncoding());
    }

    @Override
    public final int hashCode() {
        return (tag ^ 0xde0d66) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final IntEncoding intEncoding() {
        return IntEncoding.DEFAULT;
    }

    @Override
    public final int tag() {
        return tag;
    }

    @Override
    public final String toString() {
        IntEncoding intEncoding = IntEncoding.DEFAULT;
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + ((int) tag) + "intEncoding=" + intEncoding + ")";
    }
}
