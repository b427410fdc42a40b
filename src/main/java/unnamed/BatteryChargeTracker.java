/*
 * A BaseTracker subclass that adds only a log tag and hands the context and config straight to its
 * superclass.
 */
package unnamed;

import android.content.Context;

public final class BatteryChargeTracker
        extends BaseTracker {

    public static final String TAG = Logger3.createTag("BatteryChrgTracker");

    public BatteryChargeTracker(final Context context,
                                final TrackerConfig taskExecutor) {
        super(context, taskExecutor);
    }
}
