/*
 * Tracks the position of one file within a list of its siblings so a viewer can page through them.
 * The constructor looks up the current item; if it is missing, the list is emptied and paging is
 * off. moveTo changes the position and the current item together, and startLoading runs a loading
 * task on a new thread.
 */
package unnamed

import com.selvalix.tools.log.FaLog

class FolderPager(val items: MutableList<FileSource>, current: FileSource, val ascending: Boolean) {

    var current: FileSource = current
    /**
     * size is a snapshot taken at construction and is reset only when the list is cleared; it does
     * not follow later changes.
     */
    var size: Int = items.size
    var position: Int = 0

    init {
        var found = false
        val count = items.size
        for (i in 0 until count) {
            // Matching uses FileSource equality, and the first match wins when the list has
            // duplicates.
            if (items[i] == this.current) {
                position = i
                found = true
                break
            }
        }
        // An empty list stays empty without a warning, with position 0.
        if (!found && items.isNotEmpty()) {
            FaLog.warn("The chosen item is not in the listing of its folder; paging is off.")
            // The caller's own list is cleared, because items is the same MutableList that was
            // passed in.
            items.clear()
            size = 0
            position = 0
        }
    }

    /**
     * Reads items.size rather than the stored size.
     */
    fun hasSiblings(): Boolean = items.size > 1

    fun moveTo(p: Int) {
        // There is no bounds check: an index outside the list throws after position has already
        // been changed.
        position = p
        current = items[p]
    }

    fun startLoading(gl: FileLoadListener) {
        // Each call starts a new thread, and nothing stops two loads from running at the same
        // time.
        val t = Thread(TaskDispatcher(this, gl, 4.toByte()))
        t.start()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FolderPager) return false
        // Equality compares only the current file's uri; the list, position and sort order are
        // ignored.
        if (current.uri != other.current.uri) return false
        return true
    }

    override fun hashCode(): Int {
        return current.hashCode()
    }
}
