// Stand-in for the AppBrain ad SDK's event log that flushes its queue (Flusher); the SDK is not served here.
package unnamed;

// It keeps no events, so there is nothing to flush.
public class Flusher {
    public void flush() {
    }
}
