// Stand-in for AppCenter Analytics' session tracker, whose pause time MultiTaskRunnable records; the SDK is not served here, so no session is ever tracked.
package unnamed;

public final class AnalyticsSessionTracker {
    public long lastPausedTime;
}
