// Stand-in for the AppBrain SDK's protobuf-lite message builder (MessageBuilder); the SDK is not served here.
package unnamed;

public class MessageBuilder {
    public GeneratedMessage instance;
    private boolean shared = true;

    /** Builders start from the message type's empty default instance. */
    public MessageBuilder(GeneratedMessage defaultInstance) {
        this.instance = defaultInstance;
    }

    /** Before the first write, the shared instance is swapped for a new empty one of its type. */
    public void copyOnWrite() {
        if (shared) {
            instance = (GeneratedMessage) instance.dynamicMethod(1, null, null);
            shared = false;
        }
    }

    /** The name the SDK's report code uses for copyOnWrite. */
    public void ensureMutable() {
        copyOnWrite();
    }

    /** The message built, once its fields are final. */
    public Object build() {
        return generateInternal();
    }

    /** Returns the message built; a later write goes to a fresh copy. */
    public Object generateInternal() {
        shared = true;
        return instance;
    }

    /** Merges other's set fields into the message being built. */
    public void mergeFrom(GeneratedMessage other) {
        copyOnWrite();
        instance.dynamicMethod(5, MergeDefaults.INSTANCE, other);
    }

    /** The message built so far, required fields or not. */
    public Object buildPartial() {
        return generateInternal();
    }
}
