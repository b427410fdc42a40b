// Stand-in for the AppBrain SDK's holder of its app event sender; the SDK is not served here.
package unnamed;

public final class AppEventHolder {
    public static final AppEventSender sender = new AppEventSender();

    private AppEventHolder() {
    }
}
