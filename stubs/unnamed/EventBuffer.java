// Stand-in for the AppBrain SDK's buffer of logged offerwall events; the SDK is not served here, so nothing is kept or sent.
package unnamed;

public final class EventBuffer {
    public final EventBufferSource source;

    public EventBuffer(EventBufferSource source) {
        this.source = source;
    }

    public void append(EventEnvelope envelope) {
    }
}
