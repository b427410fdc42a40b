// Stand-in for the protobuf-lite set of fields a message read but does not know (UnknownFields); AppBrain's bundled runtime is not served here, so nothing is read and the set stays empty.
package unnamed;

public final class UnknownFields {
    public void writeTo(CodedOutput output) {
    }

    public int getSerializedSize() {
        return 0;
    }
}
