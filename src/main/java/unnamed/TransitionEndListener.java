/*
 * Animator listener that finishes a view's transition when its animation ends. The container first
 * ends the view transition, then the view is moved to the operation's final state if shouldRemove
 * is set, and then the effect of the fragment operation is marked complete. A verbose log line
 * follows when the FragmentManager log level allows it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class TransitionEndListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final boolean shouldRemove;
    public final ViewTransitionHost operation;
    public final FragmentOperation fragmentOp;

    public TransitionEndListener(ViewGroup container, View view, boolean shouldRemove, ViewTransitionHost operation, FragmentOperation fragmentOp) {
        this.container = container;
        this.view = view;
        this.shouldRemove = shouldRemove;
        this.operation = operation;
        this.fragmentOp = fragmentOp;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // animator.getClass() throws NullPointerException for a null animator before any state
        // changes.
        animator.getClass();
        ViewGroup container = this.container;
        View view = this.view;
        // The container's transition is ended first, so the final state is applied to a view the
        // container no longer holds as transitioning.
        container.endViewTransition(view);
        boolean shouldRemove = this.shouldRemove;
        ViewTransitionHost operation = this.operation;
        if (shouldRemove) {
            int finalState = operation.finalState;
            view.getClass();
            HashUtils.applyState(finalState, view, container);
        }
        // Completion is reported through the operation held in fragmentOp's info, not through the
        // operation field that supplied the final state.
        FragmentOperation fragmentOp = this.fragmentOp;
        ((ViewTransitionHost) fragmentOp.info.operation).completeEffect(fragmentOp);
        // Level 2 is the verbose level and matches the Log.v call below.
        if (FragmentHost.isLoggable(2)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has ended.");
        }
    }
}
