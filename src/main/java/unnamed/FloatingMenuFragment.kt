/*
 * Shows one drag-sortable list of menu items, chooses its kind from the "purpose" fragment
 * argument, and saves the list after each change. onCreateView sets the empty-list text for that
 * kind and binds the DragListView to an adapter over the items list. It also starts a background
 * task that gets the purpose and a handler tied to this fragment. onActivityResult turns a
 * returned shortcut into an FmItem, appends it, then calls saveItems. saveItems refreshes the
 * empty view, writes items under its lock and, for FMENU only, tells the service to refresh.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.fragment.app.Fragment

import com.selvalix.android.flapps.R
import com.woxthebox.draglistview.DragListView

class FloatingMenuFragment : Fragment() {

    /**
     * Starts as FMENU; onCreateView replaces it with the enum named by the "purpose" argument, so
     * that argument must be set before the view is built.
     */
    @JvmField
    var purpose: MenuId = MenuId.FMENU
    @JvmField
    val items = arrayListOf<FmItem>()
    /**
     * dragList and noItems are set in onCreateView, so updateEmptyState and onActivityResult throw
     * if they run before it.
     */
    lateinit var dragList : DragListView
    lateinit var noItems : View
    @JvmField
    var helper : ShortcutHelper? = null
    lateinit var appResolver: Dispatcher

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val intent = arguments
        if (intent != null) {
            val p = intent.getString("purpose")
            if (p != null) {
                // valueOf throws IllegalArgumentException for a name that is not a MenuId
                // constant.
                purpose = MenuId.valueOf(p)
            }
        }

        val resultLayout = LayoutInflater.from(requireActivity()).inflate(R.layout.main_fragment_fmenu_items, null)
        // Branches on the ordinal, not the constant: ordinal 1 shows the favorites text, ordinal 2
        // keeps the layout's own text, and any ordinal above 3 reports an error and returns no
        // view, which leaves dragList and noItems unset.
        when (purpose.ordinal) {
            0 -> resultLayout.findViewById<TextView>(R.id.no_items).setText(R.string.fmenu_no_items)
            1 -> resultLayout.findViewById<TextView>(R.id.no_items).setText(R.string.favorites_no_items)
            2 -> {}
            3 -> resultLayout.findViewById<TextView>(R.id.no_items).setText(R.string.buddy_no_bubble_items)
            else -> {
                ErrorLogger.report()
                return null
            }
        }

        val mainList = resultLayout.findViewById<DragListView>(R.id.list)
        dragList = mainList
        noItems = resultLayout.findViewById<View>(R.id.no_items)

        val rl1 = LinearLayoutManager(requireActivity())
        dragList.setLayoutManager(rl1)

        val adapter = FMenuAdapter(items, AppListHandler(this, 0))
        dragList.setAdapter(adapter, true)
        dragList.setCanDragHorizontally(false)
        dragList.setCustomDragItem(null)

        appResolver = Dispatcher(requireActivity(), 24)

        // Starts work with the activity, resolver and purpose; its outcome is delivered to the
        // second AppListHandler, not returned here.
        BackgroundTask(12)
            .execute(
                MenuTaskData(
                    requireActivity(),
                    appResolver,
                    purpose,
                    null,
                    AppListHandler(this, 1)
                )
            )


        val fab = resultLayout.findViewById<ImageButton>(R.id.fab)
        fab.setOnClickListener(ClickActionListener(25, this))
        return resultLayout
    }

    fun saveItems() {
        // Runs before the lock is taken, so the visibility switch happens even when the write
        // fails.
        updateEmptyState()
        // The lock covers both the write and the service notice, so other code that synchronizes
        // on items cannot change the list mid-save.
        synchronized(items) {
            try {
                FmItem.idCounter
                ArrayUtils.saveMenu(
                    requireActivity(),
                    purpose,
                    items
                )
            } catch (e: Exception) {
                try {
                    // Throws IllegalStateException once the fragment is detached, and the inner
                    // catch then skips the toast.
                    requireActivity()
                    Toast.makeText(
                        requireActivity(),
                        R.string.error_saving_floating_menu,
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (ignore: Exception) {
                }
            }

            if (purpose == MenuId.FMENU) {
                ServiceLauncher.sendCommand(requireActivity(), "refresh_fmenu", null)
            }
        }
    }

    fun updateEmptyState() {
        // With an empty list, the list is hidden and the message is shown; with one item or more,
        // the reverse happens.
        if (items.size == 0) {
            dragList.setVisibility(View.GONE)
            noItems.setVisibility(View.VISIBLE)
        } else {
            dragList.setVisibility(View.VISIBLE)
            noItems.setVisibility(View.GONE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data !=  null) {
            try {
                // fails early when the view was never created
                appResolver
                val name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)
                val iconBitmap = data.getParcelableExtra<Bitmap>(Intent.EXTRA_SHORTCUT_ICON)
                var iconBytes: ByteArray? = null

                var iconPackage: String? = null
                var iconResource: String? = null

                // An inline bitmap wins: it is stored as PNG bytes at quality 100 and the icon
                // resource extra is then ignored.
                if (iconBitmap != null) {
                    val byteOS = java.io.ByteArrayOutputStream()
                    iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteOS)
                    iconBytes = byteOS.toByteArray()
                } else {
                    // Without a bitmap, the icon is kept as a resource name plus package; with
                    // neither extra, all three icon fields stay null.
                    val resource = data.getParcelableExtra<Intent.ShortcutIconResource>(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)
                    if (resource != null) {
                        iconResource = resource.resourceName
                        iconPackage = resource.packageName
                    }
                }

                // A missing shortcut intent throws here, and the catch below drops the whole
                // result.
                val intent = data.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)!!
                if (intent.action == null) {
                    // Intents without an action get ACTION_VIEW before being stored as a URI
                    // string.
                    intent.action = Intent.ACTION_VIEW
                }

                val newItem = FmItem(
                    System.currentTimeMillis(),
                    ItemType.SHORTCUT,
                    shortcutName = name,
                    iconPackage = iconPackage,
                    iconResource = iconResource,
                    iconData = iconBytes,
                    intentUri = intent.toUri(0)
                )
                // The item is added only when the resolver reports its icon loaded; saveItems and
                // the adapter refresh run either way.
                if (appResolver.loadItemIcon(newItem, requireActivity().resources.getColor(R.color.main_primary))) {
                    items.add(FmItem.withId(newItem, System.currentTimeMillis()))
                }

                saveItems()
                dragList.getAdapter().notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
