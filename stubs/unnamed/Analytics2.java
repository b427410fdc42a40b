// Stand-in for the AppBrain SDK's event log, which MultiTypeHolder (tracked events) and ActionClickListener3 (shares) report to; the SDK is not served here, so nothing is recorded or sent.
package unnamed;

public final class Analytics2 {
    public static final Analytics2 INSTANCE = new Analytics2();

    public void addEntry(int type, String key, String category, String label, boolean immediate) {
    }

    public void logShare(String appId, String url, String label) {
    }
}
