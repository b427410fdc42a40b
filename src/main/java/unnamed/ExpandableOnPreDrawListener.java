package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

/**
 * An OnPreDrawListener that applies the expanded state to the dependent View
 * once, just before the next draw, if the behavior's state is still the expected one.
 */
public final class ExpandableOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View anchor;
    public final int expandedState;
    public final ExpandCallback callback;

    public ExpandableOnPreDrawListener(ExpandableBehavior behavior, View anchor, int expandedState, ExpandCallback callback) {
        this.behavior = behavior;
        this.anchor = anchor;
        this.expandedState = expandedState;
        this.callback = callback;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the listener acts only once, even if the change below triggers another
        // pre-draw pass.
        anchor.getViewTreeObserver().removeOnPreDrawListener(this);
        // The state may have changed since this was posted; a stale request does nothing.
        if (behavior.c == expandedState) {
            // callback must be a FloatingActionButton, or the cast fails.
            behavior.v((View) callback, anchor, ((FloatingActionButton) callback).F.a, false);
        }
        // Returning false cancels this frame, so the next frame draws with the applied state.
        return false;
    }
}
