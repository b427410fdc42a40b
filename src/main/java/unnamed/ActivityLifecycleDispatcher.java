/*
 * Forwards one activity lifecycle event to a zzcc service as a measurement task. The constructor
 * fixes which event (mode), the activity, and the callbacks object whose client supplies the
 * service. execute later makes the single matching call, using the task's inherited timestamp.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzcc;
import com.google.android.gms.internal.measurement.zzee;

public final class ActivityLifecycleDispatcher extends MeasurementTask {
    public final byte mode;

    public final ActivityCallbacks connection;

    public final Activity activity;

    public ActivityLifecycleDispatcher(ActivityCallbacks connection, Activity activity, byte mode) {
        // The callbacks' client is cast to zzee and handed to MeasurementTask with true; execute
        // makes the same cast to read the service.
        super((zzee) connection.client, true);
        this.mode = mode;
        this.connection = connection;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // Modes 0 to 3 send started, resumed, paused and stopped; every other byte value, not just
        // 4, reports the activity as destroyed.
        switch (mode) {
            case 0: {
                zzcc service = ((zzee) connection.client).f;
                // The service field is read when the task runs, not at construction, and a null
                // one makes checkNotNull throw instead of sending the event.
                Preconditions.checkNotNull(service);
                service.onActivityStarted(new ObjectWrapper(activity), timestamp);
                return;
            }
            case 1: {
                zzcc service = ((zzee) connection.client).f;
                Preconditions.checkNotNull(service);
                service.onActivityResumed(new ObjectWrapper(activity), timestamp);
                return;
            }
            case 2: {
                zzcc service = ((zzee) connection.client).f;
                Preconditions.checkNotNull(service);
                service.onActivityPaused(new ObjectWrapper(activity), timestamp);
                return;
            }
            case 3: {
                zzcc service = ((zzee) connection.client).f;
                Preconditions.checkNotNull(service);
                service.onActivityStopped(new ObjectWrapper(activity), timestamp);
                return;
            }
            default: {
                zzcc service = ((zzee) connection.client).f;
                Preconditions.checkNotNull(service);
                service.onActivityDestroyed(new ObjectWrapper(activity), timestamp);
                return;
            }
        }
    }
}
