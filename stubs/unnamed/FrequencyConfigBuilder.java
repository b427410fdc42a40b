// Stand-in for the builder of the AppBrain SDK's frequency-cap message (FrequencyConfig); the SDK is not served here.
package unnamed;

public final class FrequencyConfigBuilder {
    public FrequencyConfig message;
    private boolean built = true;

    public FrequencyConfigBuilder(FrequencyConfig from) {
        message = from;
    }

    /** Copies the message before the first write after building, so a built message never changes. */
    public void setIsMutableIfNot() {
        if (built) {
            FrequencyConfig copy = new FrequencyConfig();
            copy.presence = message.presence;
            copy.windowMillis = message.windowMillis;
            copy.probability = message.probability;
            message = copy;
            built = false;
        }
    }

    public Object build() {
        built = true;
        return message;
    }

    /** Copies other's set fields (presence bits 1 windowMillis, 2 probability) into the message being built. */
    public void mergeFrom(FrequencyConfig other) {
        setIsMutableIfNot();
        if ((other.presence & 1) != 0) {
            message.windowMillis = other.windowMillis;
        }
        if ((other.presence & 2) != 0) {
            message.probability = other.probability;
        }
        message.presence |= other.presence;
    }

    public Object buildPartial() {
        return build();
    }
}
