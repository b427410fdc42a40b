/*
 * Walks views depth-first in pre-order, starting from root. When a view yields a non-empty child
 * iterator, the current iterator is pushed and the walk descends into the child.
 */
package unnamed

import android.view.View

class FlatteningIterator(root: ViewGroupIterator, private val iteratorSelector: (View) -> Iterator<View>?): Iterator<View> {
    private val stack = ArrayList<Iterator<View>>()
    private var current: Iterator<View> = root
    override fun hasNext() = current.hasNext()
    override fun next(): View {
        val item: View = current.next()
        val iterator = iteratorSelector(item)
        if (iterator != null && iterator.hasNext()) {
            stack.add(current)
            current = iterator
        } else {
            // Pops every exhausted parent, so that hasNext only needs to check current.
            while (!current.hasNext() && !stack.isEmpty()) {
                current = stack.last()
                stack.removeAt(stack.lastIndex)
            }
        }
        return item
    }
}
