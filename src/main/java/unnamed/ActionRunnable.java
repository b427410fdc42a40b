/*
 * Runs one of three steps on an InterstitialLoader when run, picked by the byte given at
 * construction. Action 0 queues a LoaderTask with action 2 on the shared TaskScheduler for the
 * loader's activity. Action 1 tears the loader down. Any other byte fails a load that is still
 * pending and reports NO_FILL to the loader's callbacks. All three steps share the loader's
 * destroyed flag and requestState.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.WeakHashMap;

public final class ActionRunnable implements Runnable {
    public final byte action;
    public final InterstitialLoader loader;

    public ActionRunnable(InterstitialLoader networkInterstitial, byte b) {
        this.action = b;
        this.loader = networkInterstitial;
    }

    @Override
    public final void run() {
        byte b = this.action;
        InterstitialLoader networkInterstitial = this.loader;
        switch (b) {
            case 0:
                {
                    // The scheduler singleton is created on first use and stored, so later runs
                    // reuse the same instance.
                    TaskScheduler scheduler = TaskScheduler.instance;
                    if (scheduler == null) {
                        scheduler = new TaskScheduler((byte) 6);
                        TaskScheduler.instance = scheduler;
                    }
                    scheduler.schedule(networkInterstitial.activity, 1, new LoaderTask((byte) 2, networkInterstitial));
                    return;
                }
            case 1:
                // The destroyed flag makes teardown run once. Each queued AdAttempt is cancelled
                // before the queue is cleared, and the lifecycle receiver is then removed from
                // every set in the registry's map values.
                if (!networkInterstitial.destroyed) {
                    networkInterstitial.destroyed = true;
                    CallbackHolder requestState = networkInterstitial.requestState;
                    ArrayList queue = (ArrayList) requestState.context;
                    for (AdAttempt callback : (ArrayList<AdAttempt>) queue) {
                        callback.cancel();
                    }
                    queue.clear();
                    requestState.activity = null;
                    KindPayload listener = networkInterstitial.lifecycleReceiver;
                    HolderSource registry = HolderSource.instance;
                    if (registry != null) {
                        for (Set set : (Collection<Set>) ((WeakHashMap) registry.payload).values()) {
                            set.remove(listener);
                        }
                    }
                }
                return;
            default:
                // Does nothing if the loader is destroyed or requestState.activity holds an
                // attempt. Only a live loader with no attempt is failed.
                if (networkInterstitial.destroyed || ((AdAttempt) networkInterstitial.requestState.activity) != null) {
                    return;
                }
                PlacementRegistry placementCache = PlacementRegistry.getInstance();
                String placementId = networkInterstitial.placementId;
                // The status change and the save both happen while the registry is locked.
                synchronized (placementCache) {
                    PlacementState entryFind = placementCache.findState(placementId);
                    if (entryFind != null) {
                        entryFind.status = 4;
                        placementCache.save(entryFind);
                    }
                }
                networkInterstitial.cleanup();
                networkInterstitial.callbacks.onInterstitialFailed(AdError2.NO_FILL);
                return;
        }
    }
}
