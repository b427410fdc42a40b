/*
 * Fragment that lists storages from StorageUtils, offers an add-storage entry and handles the
 * result of adding one. Its root view and list view are built lazily from the inflater stored in
 * onCreateView, so they can be used only after that call. reloadStorages refreshes StorageUtils
 * and refills the same list object handed to the adapter. onActivityResult turns a returned tree
 * Uri into a dialog that asks for a name.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.selvalix.android.flapps.R

class StorageFragment : Fragment() {

    private var layoutInflater: LayoutInflater? = null

    /**
     * Inflated once per fragment instance, without a parent; layoutInflater!! throws if this is
     * read before onCreateView sets it.
     */
    private val rootView by lazy {
        layoutInflater!!.inflate(R.layout.storage_fragment, null)
    }

    /**
     * This list instance is the one given to AppListAdapter4, which is why reloadStorages changes
     * it in place instead of replacing it.
     */
    private val storageList by lazy {
        StorageUtils.getStorages(requireContext(), true)
    }

    private val listView by lazy {
        rootView.findViewById<ListView>(R.id.storage_list)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        layoutInflater = inflater

        rootView.findViewById<View>(R.id.storage_add_storage).setOnClickListener(ClickActionListener(26, this))

        val addStorageIcon = rootView.findViewById<ImageView>(R.id.storage_add_storage_icon)
        addStorageIcon.setColorFilter(ThemeUtils.resolveColor(addStorageIcon, R.attr.colorOnSurface), PorterDuff.Mode.SRC_IN)

        listView.adapter = AppListAdapter4(this, requireActivity(), inflater, storageList)

        val blogLink = rootView.findViewById<TextView>(R.id.storage_blog)
        blogLink.setOnClickListener(ActionClickListener4(5))

        rootView.findViewById<View>(R.id.storage_panel_no5_1).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.storage_panel_no5_2).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.storage_panel_no5_3).visibility = View.VISIBLE

        return rootView
    }

    /**
     * Refreshes storage info every time the fragment becomes visible.
     */
    override fun onResume() {
        StorageUtils.refresh(requireContext())
        super.onResume()
    }

    /**
     * Refreshes StorageUtils first, so the getStorages call that follows reads updated data, and
     * only then notifies the adapter.
     */
    fun reloadStorages() {
        StorageUtils.refresh(requireContext())
        storageList.clear()
        storageList.addAll(StorageUtils.getStorages(requireContext(), true))
        (listView.adapter as BaseAdapter).notifyDataSetChanged()
        (listView.adapter as BaseAdapter).notifyDataSetInvalidated()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result with request code 59707 is handled; all others are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 59707) {
            try {
                // A missing Intent or Uri makes !! throw, and the catch turns that into the same
                // toast as a failed bookmark lookup.
                val u = data?.data!!
                val bookmark = Bookmarks.forTreeUri(requireContext(), u)
                // The field is prefilled with the bookmark's name and handed to
                // DialogClickListener2 together with the Uri, so the positive button can read the
                // edited name.
                val txt = EditText(requireContext())
                txt.setText(bookmark.name)

                val b = AlertDialogBuilder(requireContext(), R.style.MyDialog)
                b.setTitle(R.string.common_name)
                (b.payload as AlertDialogParams).view = txt
                b.setPositiveButton(R.string.common_ok, DialogClickListener2(this, u, txt))
                b.setNegativeButton(R.string.common_cancel, CancelCallback(9))
                b.show()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Cannot add new storage!", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
