// Stand-in for the protobuf-lite output stream (CodedOutput) of AppBrain's bundled protobuf runtime; that runtime is not served here, so nothing is written and every field counts 0 bytes (as GeneratedMessage.toByteArray gives none).
package unnamed;

public class CodedOutput {
    public void writeMessage(int field, GeneratedMessage value) {
    }

    public void writeString(int field, String value) {
    }

    public void writeEnum(int field, int value) {
    }

    public void writeInt64(int field, long value) {
    }

    public void writeBool(int field, boolean value) {
    }

    public static int computeMessageSize(int field, GeneratedMessage value) {
        return 0;
    }

    public static int computeStringSize(int field, String value) {
        return 0;
    }

    public static int computeEnumSize(int field, int value) {
        return 0;
    }

    public static int computeInt64Size(int field, long value) {
        return 0;
    }

    public static int computeBoolSize(int field) {
        return 0;
    }

    public void writeInt32(int field, int value) {
    }

    public void writeFixed64(int field, long value) {
    }

    public static int computeInt32Size(int field, int value) {
        return 0;
    }

    public static int computeUInt32Size(int field, int value) {
        return 0;
    }

    public static int computeTagSize(int field) {
        return 0;
    }
}
