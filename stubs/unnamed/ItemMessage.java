// Stand-in for an AppBrain SDK protobuf-lite message (the message held by field 2 of CounterMessage's value oneof); the SDK is not served here, so it has no fields of its own.
package unnamed;

public final class ItemMessage extends GeneratedMessage {
    public static final ItemMessage DEFAULT_INSTANCE = new ItemMessage();

    /** 1 gives a new empty message, 4 a builder, 8 the parser; others the default instance. */
    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1:
                return new ItemMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 8:
                return new MessageParser(DEFAULT_INSTANCE);
            default:
                return DEFAULT_INSTANCE;
        }
    }

    public MessageParser getParser() {
        return new MessageParser(DEFAULT_INSTANCE);
    }

    /** A builder holding this message's fields. */
    public MessageBuilder toBuilder() {
        MessageBuilder builder = new MessageBuilder(DEFAULT_INSTANCE);
        builder.mergeFrom(this);
        return builder;
    }
}
