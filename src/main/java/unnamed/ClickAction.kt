package unnamed

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView

/**
 * Click handler picked by kind. Kind 1: the bubbles switch of the all-apps window (first the
 * "Settings" preferences, second the switch's icon) flips minicon_bubbles, tells the service to
 * switch the minimized-icon type and tints the switch. Kind 24: the free-apps link of the all-apps
 * window (first the context, second the window's close function) runs that function. Kind 17 is
 * the freeform screen's "continue". Kinds 20 and 21: a GalleryView's item and bucket.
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
