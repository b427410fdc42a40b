/*
 * Index-based iterator over a ViewGroup's current children.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(private val view: ViewGroup) : MutableIterator<View> {

    private var index = 0

    override fun hasNext(): Boolean = index < view.childCount

    override fun next(): View = view.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        // Removes the child last returned by next and steps the index back, so the child that
        // shifts into that slot is not skipped.
        view.removeViewAt(--index)
    }

}
