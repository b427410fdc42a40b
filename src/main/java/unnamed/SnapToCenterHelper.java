/*
 * Scrolls a RecyclerView so the child nearest the middle of the visible area ends up centred.
 * snapToCenter finds that child with findCenterView, turns its offset into a scroll with
 * calculateScrollDistance, and smooth-scrolls by it; distanceFromCenter supplies the offset for
 * one axis. Axis helpers are cached and rebuilt whenever the layout manager changes.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SnapToCenterHelper extends SnapHelperBase {
    public RecyclerView recyclerView;
    public AxisHelper horizontalHelper;
    public AxisHelper verticalHelper;

    public final ScrollListener scrollListener = new ScrollListener(this);

    /**
     * Returns the signed offset of a child's centre from the area's centre, padding included.
     * Child start 100 and size 50 give a centre of 125; total space 400 and start padding 20 give
     * 220; the result is -95, meaning the child sits before the centre.
     */
    public static int distanceFromCenter(View view, AxisHelper helper) {
        int childCenter = helper.getChildStart(view) + (helper.getChildSize(view) / 2);
        int startPadding = helper.getStartPadding();
        return childCenter - ((helper.getTotalSpace() / 2) + startPadding);
    }

    /**
     * Returns null when no children are attached. Ties keep the earlier child, because only a
     * strictly smaller distance replaces the current best; the distance here is absolute, unlike
     * in distanceFromCenter.
     */
    public static View findCenterView(androidx.recyclerview.widget.k kVar, AxisHelper helper) {
        int childCount = kVar.v();
        if (childCount == 0) {
            return null;
        }
        int startPadding = helper.getStartPadding();
        int center = (helper.getTotalSpace() / 2) + startPadding;
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = kVar.u(i);
            int childStart = helper.getChildStart(child);
            int distance = Math.abs((helper.getChildSize(child) / 2) + childStart - center);
            if (distance < closestDistance) {
                closest = child;
                closestDistance = distance;
            }
        }
        return closest;
    }

    public final int[] calculateScrollDistance(androidx.recyclerview.widget.k kVar, View view) {
        // Each slot is filled only when its layout-manager check passes and otherwise stays 0, so
        // a manager that scrolls on one axis yields zero on the other.
        int[] distances = new int[2];
        if (kVar.d()) {
            distances[0] = distanceFromCenter(view, getVerticalHelper(kVar));
        } else {
            distances[0] = 0;
        }
        if (kVar.e()) {
            distances[1] = distanceFromCenter(view, getHorizontalHelper(kVar));
        } else {
            distances[1] = 0;
        }
        return distances;
    }

    public final AxisHelper getHorizontalHelper(androidx.recyclerview.widget.k kVar) {
        AxisHelper helper = this.horizontalHelper;
        // A helper is reused only for the same layout manager instance; a swapped manager gets a
        // fresh helper so measurements are not taken against the old one.
        if (helper != null && helper.layoutManager == kVar) {
            return helper;
        }
        AxisHelper created = new AxisHelper(kVar, (byte) 1);
        this.horizontalHelper = created;
        return created;
    }

    public final AxisHelper getVerticalHelper(androidx.recyclerview.widget.k kVar) {
        AxisHelper helper = this.verticalHelper;
        if (helper != null && helper.layoutManager == kVar) {
            return helper;
        }
        AxisHelper created = new AxisHelper(kVar, (byte) 0);
        this.verticalHelper = created;
        return created;
    }

    public final void snapToCenter() {
        View centerView;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            androidx.recyclerview.widget.k layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            // When the e() check passes, the horizontal helper decides the centre child, even if
            // d() also passes.
            if (layoutManager.e()) {
                centerView = findCenterView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                centerView = layoutManager.d() ? findCenterView(layoutManager, getVerticalHelper(layoutManager)) : null;
            }
            if (centerView != null) {
                int[] distances = calculateScrollDistance(layoutManager, centerView);
                int dx = distances[0];
                // A child already centred on both axes needs no scroll, so smoothScrollBy is
                // skipped.
                if (dx == 0 && distances[1] == 0) {
                    return;
                }
                this.recyclerView.smoothScrollBy(dx, distances[1]);
            }
        }
    }
}
