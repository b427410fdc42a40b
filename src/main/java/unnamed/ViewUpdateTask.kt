/*
 * Runs one of several UI updates for a BuddyListController, chosen by the action byte. Actions 0,
 * 2, 3 and 4 refresh the owner's adapter, and action 1 swaps the progress panel for the content
 * panel. Any other value marks the list unloaded and posts action 2 to the UI thread.
 */
package unnamed

import android.view.View
import android.widget.BaseAdapter
import com.selvalix.android.flapps.R

class ViewUpdateTask(
        val owner: BuddyListController,
        val action: Byte
) : Runnable {
    override fun run() {
        when (action) {
            0.toByte() -> {
                run {
                    // A null adapter makes the refresh do nothing, and notifyDataSetChanged always
                    // comes before notifyDataSetInvalidated.
                    val adapter: BaseAdapter? = owner.buddyState
                    adapter?.notifyDataSetChanged()
                }
                run {
                    val adapter: BaseAdapter? = owner.buddyState
                    adapter?.notifyDataSetInvalidated()
                }
            }

            1.toByte() -> {
                // The owner's view must be set by now, since a null view throws here.
                owner.view!!.findViewById<View>(R.id.progress_panel).visibility = View.GONE
                owner.view!!.findViewById<View>(R.id.content_panel).visibility = View.VISIBLE
            }

            2.toByte() -> {
                run {
                    val adapter: BaseAdapter? = owner.buddyState
                    adapter?.notifyDataSetChanged()
                }
                run {
                    val adapter: BaseAdapter? = owner.buddyState
                    adapter?.notifyDataSetInvalidated()
                }
            }

            3.toByte() -> {
                run {
                    val adapter: BaseAdapter? = owner.buddyState
                    adapter?.notifyDataSetChanged()
                }
                run {
                    val adapter: BaseAdapter? = owner.buddyState
                    adapter?.notifyDataSetInvalidated()
                }
            }

            4.toByte() -> {
                run {
                    val adapter: BaseAdapter? = owner.buddyState
                    adapter?.notifyDataSetChanged()
                }
                run {
                    val adapter: BaseAdapter? = owner.buddyState
                    adapter?.notifyDataSetInvalidated()
                }
            }

            else -> {
                // For example, action 9 clears listLoaded, and the UI thread then runs a new task
                // with action 2, which refreshes the adapter.
                owner.listLoaded = false
                owner.activity.runOnUiThread(ViewUpdateTask(owner, 2))
            }
        }
    }
}
