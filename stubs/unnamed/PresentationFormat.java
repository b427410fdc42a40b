// Stand-in for the AppBrain ad SDK's internal ad formats; the SDK is not served here.
package unnamed;

public enum PresentationFormat {
    BANNER
}
