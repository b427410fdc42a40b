package unnamed;

import android.content.Context;

/**
 * The main screen's slot for the ad network's interstitial: pending holds the loaded ad once
 * ready is set, and source gives the ad to show. AdController keeps the one slot.
 */
public final class InterstitialHolder {
    public Object pending;
    public boolean ready;
    public Source source;

    public interface Source {
        Object provide();
    }

    /**
     * Empties the slot for the next interstitial. None arrives while the network fills no slot.
     */
    public void reload(Context context) {
        pending = null;
        ready = false;
    }
}
