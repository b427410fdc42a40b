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
    /** The network's placement asked for. */
    public AdSource adSource;
    public InterstitialListener listener;

    public interface Source {
        Object provide();
    }

    /** A new slot, for a caller that keeps its own (AdController keeps the main screen's). */
    public static InterstitialHolder getInstance() {
        return new InterstitialHolder();
    }

    public void setSource(AdSource adSource) {
        this.adSource = adSource;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the network for an interstitial. It fills no slot, so the listener hears at once that
     * none was found.
     */
    public void preload(Context context) {
        reload(context);
        if (listener != null) {
            listener.onAdFailedToLoad(AdError2.NO_FILL);
        }
    }

    /**
     * Empties the slot for the next interstitial. None arrives while the network fills no slot.
     */
    public void reload(Context context) {
        pending = null;
        ready = false;
    }
}
