// Stand-in for the AppBrain SDK's buffer of its logged events (the settings cache keeps one, the offerwall one for its payloads); the SDK is not served here, so nothing is kept or sent.
package unnamed;

public final class EventBuffer {
    public final EventBufferSource source;
    public final byte kind;

    public EventBuffer(EventBufferSource source) {
        this.source = source;
        this.kind = 0;
    }

    public EventBuffer(byte kind) {
        this.source = null;
        this.kind = kind;
    }

    public void append(EventEnvelope envelope) {
    }
}
