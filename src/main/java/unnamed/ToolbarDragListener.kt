package unnamed

import com.woxthebox.draglistview.DragListView

/** Saves the browser toolbar order once a row of the toolbar configuration is dropped. */
class ToolbarDragListener(@JvmField val config: BrowserToolbarConfig) : DragListView.DragListListener {

    override fun onItemDragStarted(position: Int) {
    }

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
    }

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        // The adapter moves the row in the list the dialog keeps, so saving writes the new order.
        if (fromPosition != toPosition) {
            config.saveToolbar()
        }
    }
}
