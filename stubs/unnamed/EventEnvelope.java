// Stand-in for the AppBrain SDK's envelope of a logged event (its message payload); the SDK is not served here.
package unnamed;

public final class EventEnvelope {
    public final Object payload;

    public EventEnvelope(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
