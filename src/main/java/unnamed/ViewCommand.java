package unnamed;

import android.view.View;

/**
 * An action run on a view; returns whether it was performed (HolderSource's swipe-dismiss action
 * returns false for a view that cannot be dismissed).
 */
public interface ViewCommand {
    boolean c(View view);
}
