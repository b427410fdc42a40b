package unnamed;

import java.util.HashMap;

/**
 * The state of one AppBrain interstitial: 1 idle, 2 loading, 3 loaded, 4 showing. MultiKindHolder's
 * interstitial role reports the load and show events here; only events from the current listener
 * change the state, and the app's listener hears them after the lock is released.
 */
public class InterstitialController {
    /** Load failures per ad key, shared by every interstitial. */
    public static final Backoff backoff = new Backoff();

    public final Settings settings;
    public final AdEventListener listener;
    public int state = 1;
    public Object currentListener;
    public Object wrappedListener;

    public InterstitialController(Settings settings, AdEventListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    public synchronized boolean isShowing() {
        return state == 4;
    }

    /**
     * Closes the interstitial when holder is the current listener and it is showing; the state goes
     * back to 1 and true tells the caller to notify the app's listener.
     */
    public synchronized boolean closeIfCurrent(Object holder) {
        if (holder != currentListener || !isShowing()) {
            return false;
        }
        currentListener = null;
        wrappedListener = null;
        state = 1;
        return true;
    }

    /** What identifies an interstitial's ad request. */
    public static class Settings {
        public final String key;

        public Settings(String key) {
            this.key = key;
        }
    }

    /** Counts the load failures of each key; a successful load clears its count. */
    public static class Backoff {
        private final HashMap<String, Integer> failures = new HashMap<>();

        public synchronized void putWithBackoff(String key) {
            Integer count = failures.get(key);
            failures.put(key, count == null ? 1 : count + 1);
        }

        public synchronized void removeEntry(String key) {
            failures.remove(key);
        }
    }
}
