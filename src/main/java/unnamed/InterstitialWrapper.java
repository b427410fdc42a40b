package unnamed;

import android.content.Context;

/**
 * The ad network's interstitial as the main screen shows it.
 */
public final class InterstitialWrapper {

    /**
     * Shows the interstitial, skipped with the chance skipChance. Returns whether one was shown:
     * false while the network has none to give.
     */
    public boolean show(Context context, Object options, double skipChance, Object listener) {
        return false;
    }
}
