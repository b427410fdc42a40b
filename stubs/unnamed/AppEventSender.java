// Stand-in for the AppBrain SDK's sender of queued app events; the SDK is not served here, so it holds nothing to send.
package unnamed;

public final class AppEventSender {
}
