// Stand-in for the AppBrain SDK's task that writes its pending preference values; the SDK is not served here, so it only clears the pending state.
package unnamed;

public final class PrefsFlushTask implements Runnable {
    public final PersistentPrefs prefs;
    public final byte kind;

    public PrefsFlushTask(PersistentPrefs prefs, byte kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void run() {
        prefs.pendingWrites.set(0);
        prefs.flushScheduled.set(false);
    }
}
