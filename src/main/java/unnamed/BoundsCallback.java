package unnamed;

import android.view.View;

/**
 * The edges a list's layout manager reports along one axis, for finding the children that lie
 * inside or across its visible area (MultiRoleHandler.findMatchingChild, checkViewVisible).
 */
public interface BoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
