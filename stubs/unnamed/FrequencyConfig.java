// Stand-in for the AppBrain SDK's frequency-cap message (a protobuf-lite message there), which MultiRoleHandler2 builds and reads; the SDK is not served here.
package unnamed;

public final class FrequencyConfig {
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
}
