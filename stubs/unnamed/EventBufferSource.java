// Stand-in for the AppBrain SDK's source of the event buffer's storage; the SDK is not served here.
package unnamed;

public final class EventBufferSource {
}
