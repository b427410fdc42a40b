// Stand-in for the AppBrain SDK's frequency-cap message (a protobuf-lite message there), which MultiRoleHandler2 builds and reads; the SDK is not served here.
package unnamed;

public final class FrequencyConfig extends GeneratedMessage {
    public static final FrequencyConfig DEFAULT_INSTANCE = new FrequencyConfig();

    /** Presence bits: 1 windowMillis, 2 probability. */
    public int presence;
    public long windowMillis;
    public double probability;

    public Object newBuilder() {
        return new FrequencyConfigBuilder(this);
    }

    public Object toBuilder() {
        return new FrequencyConfigBuilder(this);
    }

    /** 1 gives a new empty message, 2 the default instance, 4 a builder, 8 the parser. */
    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1:
                return new FrequencyConfig();
            case 4:
                return new FrequencyConfigBuilder(DEFAULT_INSTANCE);
            case 8:
                return new MessageParser(DEFAULT_INSTANCE);
            default:
                return DEFAULT_INSTANCE;
        }
    }

    public MessageParser getParser() {
        return new MessageParser(DEFAULT_INSTANCE);
    }
}
