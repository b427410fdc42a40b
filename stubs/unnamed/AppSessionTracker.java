// Stand-in for the AppBrain SDK's session tracker (the started activities and the session's times), which MultiTaskRunnable kind 25 updates; the SDK is not served here, so nothing is tracked or sent.
package unnamed;

import android.app.Activity;

import java.util.HashSet;

public final class AppSessionTracker {
    public final HashSet<Activity> activities = new HashSet<>();
    /** Wall time the session started, 0 before the first. */
    public long sessionStart;
    public long sessionActiveTime;
    /** elapsedRealtime of the last start. */
    public long lastStartTime;
    /** elapsedRealtime of the last stop, -1 while an activity runs. */
    public long lastStopTime = -1L;

    public boolean hasActivities() {
        return !activities.isEmpty();
    }
}
