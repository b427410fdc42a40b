package unnamed;

/**
 * Told what becomes of a mediated interstitial: loaded, clicked, presented, failed, shown or
 * hidden.
 */
public interface AdEventListener {
   void onInterstitialLoaded();

   void onInterstitialClicked();

   void onInterstitialPresented();

   void onInterstitialFailed(AdError2 reason);

   void onVisibilityChanged(boolean visible);
}
