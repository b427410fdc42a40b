package unnamed;

/**
 * Why an interstitial ad did not load: no ad to fill the slot, or an error.
 */
public enum AdError2 {
   NO_FILL,
   ERROR
}
