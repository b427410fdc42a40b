// Stand-in for the AppBrain SDK's choice of offerwall page address (its own or the alternate one); the SDK is not served here, so neither names a page.
package unnamed;

public enum UrlType {
    DEFAULT,
    ALTERNATE
}
