package unnamed;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A drawer edge to peek: the drawer layout, the drag helper of that edge and the edge's gravity
 * (3 left, 5 right). AppDispatchRunnable kind 21 runs it.
 */
public final class DrawerEdgeAction {
    public final DrawerLayout drawer;
    public final ViewDragHelper dragHelper;
    public final byte edge;
    // Set once the peek has sent ACTION_CANCEL to the layout's children, so they get it only once
    public boolean childrenCanceledTouch;

    public DrawerEdgeAction(DrawerLayout drawer, ViewDragHelper dragHelper, byte edge) {
        this.drawer = drawer;
        this.dragHelper = dragHelper;
        this.edge = edge;
    }
}
