package unnamed

import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebChromeClient
import android.widget.ImageView
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.preferences.FaColorPreference

/**
 * Click handler picked by kind. Kind 1: the bubbles switch of the all-apps window (first the
 * "Settings" preferences, second the switch's icon) flips minicon_bubbles, tells the service to
 * switch the minimized-icon type and tints the switch. Kind 24: the free-apps link of the all-apps
 * window (first the context, second the window's close function) runs that function. Kind 17 is
 * the freeform screen's "continue". Kinds 20 and 21: a GalleryView's item and bucket. Kinds 15,
 * 22 and 23 serve the blocker exceptions, floating-menu and storage screens; kind 10 closes a
 * browser's full-screen video; kind 14 opens a colour preference's colour dialog.
 */
class ClickAction(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Byte) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind.toInt()) {
            1 -> {
                val prefs = first as Preferences
                val icon = second as ImageView
                val enabled = !AppSettings.getInstance().minimizeToBubble
                with(PreferencesEditor(prefs)) {
                    putBoolean("minicon_bubbles", enabled)
                    save(false)
                }
                AppSettings.getInstance().minimizeToBubble = enabled
                ServiceLauncher.sendCommand(icon.context, "switch_minicon_type")
                // -1430537285 is 0xAABBBBBB (on), -1439287754 is 0xAA363636 (off).
                icon.setColorFilter(if (enabled) -1430537285 else -1439287754, PorterDuff.Mode.SRC_IN)
            }
            // An exceptions row's delete button (first the blocker window's adapter, second the
            // host): the host is blocked again ("excd:") and the window reloads its list.
            15 -> {
                val adapter = first as MultiTypeAdapter
                val host = second as String
                val window = adapter.host as ThemedContext
                val reload = LambdaSwitch(13, adapter)
                Thread({
                    ThemedContext.sendCommand(window.context, "excd:$host")
                    Handler(Looper.getMainLooper()).post { reload.invoke() }
                }, "FaAdblockException").start()
            }
            // A floating-menu row's remove button (first the menu's adapter, second the item): the
            // item leaves the list, which is saved at once.
            22 -> {
                val adapter = first as FMenuAdapter
                adapter.removeItem(adapter.getPositionForItem(second as FmItem))
                adapter.callback.activity.saveItems()
            }
            // A storage row's delete button (first the storages adapter, second the storage) asks
            // first; OK removes the storage through ThemeNameCallback.
            23 -> {
                val adapter = first as AppListAdapter4
                val storage = second as ContentStorage
                val b = AlertDialogBuilder(adapter.context, R.style.MyDialog)
                b.setTitle(R.string.storage_remove_title)
                b.setMessage(R.string.storage_remove_question)
                b.setPositiveButton(R.string.common_ok, ThemeNameCallback(adapter, storage, 4))
                b.setNegativeButton(R.string.common_cancel, CancelCallback(9))
                b.show()
            }
            // A colour preference's row (first the preference, second the row): the picked colour
            // is stored and shown (CallbackDispatcher.onColorChanged).
            14 -> IconPickerDialog(v!!.context, (first as FaColorPreference).color, null, CallbackDispatcher(first, second, kind)).show()
            // The close button over a browser's full-screen video (second the page's callback).
            10 -> (second as WebChromeClient.CustomViewCallback).onCustomViewHidden()
            // The freeform screen's "continue": the first panel gives way to the second.
            17 -> {
                (first as View).visibility = View.GONE
                (second as View).visibility = View.VISIBLE
            }
            24 -> (second as () -> Any?).invoke()
            // A gallery's item (first the GalleryView, second the BucketItem) goes to its chooser,
            // which closes.
            20 -> (first as GalleryView).onSelect.invoke((second as BucketItem).url, true)
            // A gallery's bucket (second the BucketFolder) opens its items.
            21 -> (first as GalleryView).let {
                it.selectedBucket = second as BucketFolder
                it.loadMediaFiltered()
            }
        }
    }
}
