package unnamed;

import android.util.Log;

import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.android.flapps.activities.ActivityTutorial;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Holds back-handling state for one owner. The mode code (0, 1 or 2) tells handleBackCancelled how
 * to cast the owner.
 */
public final class BackCallbackHolder {
    public Function0 callback;
    public byte mode;
    public Object owner;
    public boolean enabled;
    public final CopyOnWriteArrayList cancellables;

    public BackCallbackHolder(ActivityTutorial owner) {
        // The tutorial starts enabled, the fragment host starts disabled and the main activity's
        // initial state is up to the caller.
        this(true);
        this.mode = (byte) 1;
        this.owner = owner;
    }

    public BackCallbackHolder(FragmentHost this$0) {
        this(false);
        this.mode = (byte) 2;
        this.owner = this$0;
    }

    public BackCallbackHolder(ActivityMain this$0, boolean z) {
        this(z);
        this.mode = (byte) 0;
        this.owner = this$0;
    }

    /**
     * Only mode 2 reacts to a cancelled back gesture. Other modes, and a missing transition, do
     * nothing.
     */
    public void handleBackCancelled() {
        switch (this.mode) {
            case 2:
                FragmentHost fragmentHost = (FragmentHost) this.owner;
                if (FragmentHost.isLoggingEnabled(3)) {
                    Log.d("FragmentManager", "handleOnBackCancelled. PREDICTIVE_BACK = true fragment manager " + fragmentHost);
                }
                if (FragmentHost.isLoggingEnabled(3)) {
                    Log.d("FragmentManager", "cancelBackStackTransition for transition " + fragmentHost.transition);
                }
                TransitionState transitionState = fragmentHost.transition;
                if (transitionState != null) {
                    // Order matters: stop and cancel the transition, queue the dispatch runnable,
                    // then finish. handlingBack stays true only while the end and execution steps
                    // run. The transition is cleared last.
                    transitionState.running = false;
                    transitionState.cancel();
                    TransitionState transitionState2 = fragmentHost.transition;
                    DispatchRunnable dispatchRunnable = new DispatchRunnable((byte) 8, fragmentHost);
                    ArrayList arrayList = transitionState2.pendingRunnables;
                    // The pending list is created on first use.
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                        transitionState2.pendingRunnables = arrayList;
                    }
                    arrayList.add(dispatchRunnable);
                    fragmentHost.transition.finish();
                    fragmentHost.handlingBack = true;
                    fragmentHost.endTransition(true);
                    fragmentHost.completeExecution();
                    fragmentHost.handlingBack = false;
                    fragmentHost.transition = null;
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void onBackInvoked() {
    }

    public final void onBackProgressed(AnimatorController animatorController) {
    }

    public final void onBackStarted(AnimatorController animatorController) {
    }

    /**
     * Every constructor chains here, so the cancellables list always exists before the mode and
     * owner are set.
     */
    public BackCallbackHolder(boolean z) {
        this.enabled = z;
        this.cancellables = new CopyOnWriteArrayList();
    }
}
