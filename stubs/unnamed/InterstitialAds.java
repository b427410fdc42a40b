// Stand-in for the AppBrain SDK's interstitial entry point, told when its interstitial is dismissed (ObfuscatedHandlerHolder.onSwitchChanged); the SDK is not served here, no interstitial is ever shown and this does nothing.
package unnamed;

public final class InterstitialAds {
    public static void onDismissed() {
    }
}
