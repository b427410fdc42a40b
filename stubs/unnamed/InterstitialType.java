// Stand-in for the AppBrain SDK's kinds of offerwall placement (which event opened it); the SDK is not served here.
package unnamed;

public enum InterstitialType {
    DIRECT,
    SKIPPED_INTERSTITIAL,
    USER_COMEBACK_INTERSTITIAL_EVENT,
    ACTIVITY_STARTED_INTERSTITIAL_EVENT,
    NO_PLAY_STORE;

    /** The placement with this id, or null for an unknown id. */
    public static InterstitialType fromId(int id) {
        InterstitialType[] all = values();
        return id >= 0 && id < all.length ? all[id] : null;
    }
}
