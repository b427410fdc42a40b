/*
 * Parses a complete byte array into a message of the same type as the given default instance,
 * using the registry supplied by RegistryProvider.
 */
package unnamed;

public final class MessageParser {

    public static final ExtensionLookup emptyRegistry;

    public final GeneratedMessage defaultInstance;

    public MessageParser(final GeneratedMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    public final GeneratedMessage parseFrom(final byte[] array) throws InvalidProtocolException {
        final CodedInput input = CodedInput.newInstance(array.length, array);
        final GeneratedMessage message = GeneratedMessage.parsePartialFrom(this.defaultInstance, input, MessageParser.emptyRegistry);
        // The last tag read must be 0, the end-of-input value that readTag returns, as
        // ProtoMessage's parse loop shows.
        input.expectLastTag(0);
        // A null result from dynamicMethod(1, TRUE, null) rejects the message with an
        // InvalidProtocolException that carries a NotInitializedException's message.
        if (message.dynamicMethod(1, Boolean.TRUE, null) != null) {
            return message;
        }
        final Throwable error = new NotInitializedException();
        throw new InvalidProtocolException(error.getMessage(), 0);
    }

    static {
        final ExtensionLookup defaultLookup = ExtensionLookup.DEFAULT;
        emptyRegistry = RegistryProvider.get();
    }

}
