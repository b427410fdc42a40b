/*
 * Walks a view tree looking for views that have unhandled-key listeners, visiting only views
 * recorded in attachedViews. The method recurses into the children and returns the first non-null
 * result. It then reads the view's listener list from its tag and, when that list has entries,
 * dispatches through UnhandledKeyListeners.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.selvalix.android.flapps.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
    public static final ArrayList instances = new ArrayList();
    public WeakHashMap attachedViews;
    public SparseArray keyListeners;
    public WeakReference lastFocused;

    public final View findUnhandledKeyTarget(View view) {
        WeakHashMap weakHashMap = this.attachedViews;
        // A null map, or a view outside the recorded set, ends the search for that branch at once.
        if (weakHashMap != null && weakHashMap.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // The last child is visited first because it is drawn on top, so the topmost match
                // wins.
                for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                    View findUnhandledKeyTarget = findUnhandledKeyTarget(viewGroup.getChildAt(childCount));
                    if (findUnhandledKeyTarget != null) {
                        return findUnhandledKeyTarget;
                    }
                }
            }
            ArrayList arrayList = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (arrayList != null) {
                int size = arrayList.size() - 1;
                if (size >= 0) {
                    // the last registered listener must be present before dispatching
                    arrayList.get(size).getClass();
                    UnhandledKeyListeners.dispatch();
                }
            }
        }
        return null;
    }
}
