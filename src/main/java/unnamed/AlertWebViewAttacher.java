/*
 * Runs once when its message queue goes idle. It registers the alert service in the shared
 * registry, then shows an alert dialog for the activity. It skips this if the shared dialog set
 * already holds a dialog owned by that activity, or if the activity has a fragment with the web
 * view manager tag. A new dialog is added to that set, given a web client and laid out to the
 * window's visible frame before it is shown.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.MessageQueue;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class AlertWebViewAttacher implements MessageQueue.IdleHandler {
    public final Activity activity;
    public final AlertData config;
    public final AppAlertService service;

    public AlertWebViewAttacher(Activity activity, AlertData alertData, AppAlertService alertService) {
        this.activity = activity;
        this.config = alertData;
        this.service = alertService;
    }

    @Override
    public final boolean queueIdle() {
        HashMap hashMap = AlertRegistry.services;
        AppAlertService alertService = this.service;
        alertService.getClass();
        // Later lookups under this key get this service, replacing any earlier one.
        hashMap.put("AppAlertService", alertService);
        HashSet dialogs = AlertRegistry.dialogs;
        Iterator it = dialogs.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            Activity activity = this.activity;
            if (hasNext) {
                Cancelable cancelable = (Cancelable) it.next();
                // A dialog is already shown for this activity.
                if (cancelable.getOwnerActivity() == activity) {
                    break;
                }
            } else {
                if (activity.getFragmentManager().findFragmentByTag("appbrain.internal.AppAlertWebViewManager") == null) {
                    AlertData alertData = this.config;
                    Cancelable cancelable2 = new Cancelable(activity, alertData);
                    // The dialog is recorded before it is shown, so a later pass for the same
                    // activity finds it and stops.
                    dialogs.add(cancelable2);
                    cancelable2.client = new AlertWebClient(activity, alertData, alertService, cancelable2, (byte) 2, false);
                    View view = cancelable2.contentView;
                    if (view != null) {
                        Rect rect = new Rect();
                        // Laying out to the visible display frame gives the content view its full
                        // size before show is called.
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        view.layout(0, 0, rect.width(), rect.height());
                    }
                    Cancelable.show(cancelable2);
                }
                // Returning false, here and below, removes the handler from the queue after this
                // single run.
                return false;
            }
        }
        return false;
    }
}
