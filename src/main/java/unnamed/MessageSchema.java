package unnamed;

/**
 * Builds and fills one kind of message for the AppHelpers decoders.
 */
public interface MessageSchema {
    Object newInstance();

    void parseFrom(Object message, byte[] data, int position, int limit, ParseContext ctx);

    void finish(Object message);
}
