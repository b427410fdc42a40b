// Stand-in for the protobuf-lite input stream (CodedInput) that AppBrain's bundled protobuf runtime reads messages from; that runtime is not served here, so nothing parses: every read fails.
package unnamed;

public final class CodedInput {
    public CodedInput() {
    }

    /** Reads from a stream; the runtime is not served, so nothing is read (as every read below). */
    public CodedInput(java.io.InputStream in) {
    }

    public static CodedInput newInstance(int length, byte[] array) {
        return new CodedInput();
    }

    private static InvalidProtocolException notParsed() {
        return new InvalidProtocolException("not parsed: the SDK is not served", 0);
    }

    public int readTag() throws InvalidProtocolException {
        throw notParsed();
    }

    public GeneratedMessage readMessage(MessageParser parser, ExtensionLookup registry) throws InvalidProtocolException {
        throw notParsed();
    }

    public String readString() throws InvalidProtocolException {
        throw notParsed();
    }

    public int readEnum() throws InvalidProtocolException {
        throw notParsed();
    }

    public int readInt32() throws InvalidProtocolException {
        throw notParsed();
    }

    public long readFixed64() throws InvalidProtocolException {
        throw notParsed();
    }

    public long readInt64() throws InvalidProtocolException {
        throw notParsed();
    }

    public boolean readBool() throws InvalidProtocolException {
        throw notParsed();
    }

    public void expectLastTag(int tag) throws InvalidProtocolException {
        throw notParsed();
    }
}
