/*
 * Holds one shared instance with three named preference stores, each built with this object, plus
 * two task queues. Runnables go into a queue, or onto a thread when the queue refuses them.
 * runInternal and runExternal log a warning while initState still equals 1, the value the
 * constructor sets, and then queue the task. applyOrCommit picks the editor's write mode by
 * thread.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

public final class AppBrainPrefs {
    public static final AppBrainPrefs instance = new AppBrainPrefs();
    public final Preconditions2 sdkPrefs = new Preconditions2(this, "ab_sdk_pref");
    public final Preconditions2 internalPrefs = new Preconditions2(this, "ab_pref_int");
    public final Preconditions2 externalPrefs = new Preconditions2(this, "ab_pref_ext");
    public final MultiRoleHandler internalQueue = new MultiRoleHandler(this);
    public final MultiRoleHandler externalQueue = new MultiRoleHandler(this);
    public volatile int initState;

    public AppBrainPrefs() {
        new AtomicReference<>();
        initState = 1;
    }

    /**
     * On the main thread apply() avoids blocking on disk. Elsewhere commit() writes synchronously,
     * so a background caller's write has finished when this returns.
     */
    public static void applyOrCommit(SharedPreferences.Editor editor) {
        if (UiUtils2.isMainThread()) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public final void runInternal(Runnable runnable) {
        int i = this.initState;
        boolean z = true;
        if (i != 1) {
            z = false;
        }
        if (z) {
            Logger2.warn("AppBrainPrefs init not called");
        }
        // When the internal queue does not accept the task, it is posted to the main thread rather
        // than dropped.
        if (!this.internalQueue.enqueueTask(runnable)) {
            UiUtils2.runOnMainThread(runnable);
        }
    }

    public final void runExternal(Runnable runnable) {
        boolean z = true;
        if (this.initState != 1) {
            z = false;
        }
        if (z) {
            Logger2.warn("AppBrainPrefs init not called");
        }
        // On refusal, a main-thread caller hands the task to ViewDispatcher.dispatch, and any
        // other thread runs it at once on itself.
        if (!this.externalQueue.enqueueTask(runnable)) {
            if (UiUtils2.isMainThread()) {
                ViewDispatcher.dispatch(runnable);
            } else {
                runnable.run();
            }
        }
    }
}
