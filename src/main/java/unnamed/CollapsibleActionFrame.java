/*
 * Wraps a view that must also implement CollapsibleActionView in a frame built on that view's own
 * context, with the view as its only child.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionFrame extends FrameLayout implements ActionViewHost {
    public final CollapsibleActionView actionView;

    public CollapsibleActionFrame(View view) {
        super(view.getContext());
        // The cast runs before addView, so a view that lacks CollapsibleActionView throws
        // ClassCastException before it is attached.
        this.actionView = (CollapsibleActionView) view;
        addView(view);
    }
}
