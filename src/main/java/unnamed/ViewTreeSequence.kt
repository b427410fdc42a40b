package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

class ViewTreeSequence : Sequence<View> {
    val view: View

    /**
     * Creates a sequence of the view followed, for a view group, by the views under it.
     */
    constructor(view: View) {
        this.view = view
    }

    /**
     * The view comes first, then its descendants. The tree is read lazily on each iteration.
     */
    override fun iterator(): Iterator<View> = iterator {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(view.descendants)
        }
    }
}
