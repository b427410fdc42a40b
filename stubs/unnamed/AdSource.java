// Stand-in for the AppBrain SDK's ad placement id (the SDK is not served here); DEFAULT is the placement the app asks for.
package unnamed;

public final class AdSource {
    public static final AdSource DEFAULT = new AdSource();

    private AdSource() {
    }
}
