package unnamed;

/**
 * Told what becomes of an interstitial ad: loaded, failed to load, opened, dismissed, shown or
 * hidden.
 */
public interface InterstitialListener {
   void onAdLoaded();

   void onAdFailedToLoad(AdError2 error);

   void onAdOpened();

   void onAdDismissed();

   void onVisibilityChanged(boolean visible);
}
