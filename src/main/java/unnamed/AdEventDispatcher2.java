/*
 * Delivers one ad lifecycle event to the callback registered under an id in the shared
 * AdRegistry.listeners table, and is meant to run as a posted Runnable. Creation and dismissal
 * reach the callback at most once each, guarded by flags on the holder. Both finishing paths
 * remove the registry entry, so later events for that id are only logged.
 */
package unnamed;

import android.util.SparseArray;

public final class AdEventDispatcher2 implements Runnable {

    public final int eventType;
    public final int listenerId;

    public AdEventDispatcher2(int eventType, int listenerId) {
        this.eventType = eventType;
        this.listenerId = listenerId;
    }

    @Override
    public final void run() {

        SparseArray listeners = AdRegistry.listeners;
        // A null holder means the id is not in the table, either never registered or already
        // removed by a finishing event.
        AdHolder2 holder = (AdHolder2) listeners.get(listenerId);
        int et = eventType;
        int id = listenerId;

        if (holder == null) {
            String eventName = et == 1 ? "CREATED" :
                    et == 2 ? "CREATION_FAILED" :
                            et == 3 ? "DISMISSED" :
                                    et == 4 ? "AD_CLICKED" : "null";
            Logger2.log("Event listener ID unknown: " + eventName + " id " + id);
            return;
        }

        try {
            AdCallback callback = holder.callback;
            // The event type goes through the EventMapping.cases table before the switch, so the
            // case labels below are that table's values, not the raw event type.
            switch (EventMapping.cases[Utils.decrement(et)]) {
                case 1:
                    if (!holder.created) {
                        holder.created = true;
                        callback.onCreated();
                    }
                    break;
                case 2:
                    try {
                        if (holder.created) {
                            callback.onFinished(holder.dismissed);
                        } else {
                            callback.onFailed(AdError2.ERROR);
                        }
                    } finally {
                        // The removal sits in finally so the entry is dropped even when the
                        // callback throws; the outer catch then only prints the error.
                        listeners.remove(id);
                    }
                    break;
                case 3:
                    if (!holder.dismissed) {
                        holder.dismissed = true;
                        callback.onDismissed();
                    }
                    break;
                case 4:
                    try {
                        callback.onFinished(holder.dismissed);
                    } finally {
                        listeners.remove(id);
                    }
                    break;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

}
