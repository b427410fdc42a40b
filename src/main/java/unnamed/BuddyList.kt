package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The buddy screen's list of buddies (BuddyListController); its view exists once the list was
 * shown, and reading it before then throws.
 */
class BuddyList : Fragment() {
    lateinit var buddyListView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val controller = BuddyListController(requireActivity(), inflater)
        buddyListView = controller.view!!
        BuddyListLoadTask(controller).execute()
        return buddyListView
    }
}
