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
}
