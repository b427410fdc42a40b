/*
 * Renders each buddy row as a preview picture, a name and an action icon that reflects the buddy's
 * purchase, download and selection state. getView reuses a recycled row when one is given, or
 * inflates R.layout.buddy_item. It then loads a scaled PNG named after the item id from the
 * "buddy-list" files, or shows a cancel icon for the "none" entry. The caller sets selectedId and
 * unlocked, and they affect only rows drawn afterwards.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.alive.fragment.BuddyListItem
import com.selvalix.tools.log.FaLog

class BuddyListAdapter(context: Context, resource: Int, list: List<BuddyListItem>): ArrayAdapter<BuddyListItem>(context, resource, list) {

    /**
     * Id of the buddy whose row shows the tinted tick, provided that buddy is also downloaded.
     */
    var selectedId: String? = null
    /**
     * When true, the buy icon is suppressed even for items that are not available.
     */
    var unlocked: Boolean = false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView?: LayoutInflater.from(context).inflate(R.layout.buddy_item, parent, false)

        val item = getItem(position)!!
        val image = view.findViewById<ImageView>(R.id.image)
        // Recycled rows may still carry the tint set for the "none" entry, so the tint is cleared
        // before any picture is set.
        image.clearColorFilter()
        if (item.id ==  "none") {
            image.setImageResource(R.drawable.icon_cancel)
            image.setColorFilter(ThemeUtils.resolveColor(image, R.attr.colorOnSurfaceVariant), PorterDuff.Mode.SRC_IN)
        } else {
            val id = item.id
            // Preview is scaled to 48dp
            val size = (48f * context.resources.displayMetrics.density).toInt()
            // Any failure, including a null file from createFile, is logged and gives a null
            // bitmap, so the row shows no picture.
            val bitmap: Bitmap? = try {
                val file = FileUtils.createFile(context, "buddy-list", "$id.png")!!
                AppUtils.decodeScaledBitmap(size, file.openInputStream())
            } catch (e: Exception) {
                FaLog.warn("Cannot load the preview picture of the buddy.", e)
                null
            }
            image.setImageBitmap(bitmap)
        }
        view.findViewById<TextView>(R.id.text).text = item.name

        val action = view.findViewById<ImageView>(R.id.action)
        // The buy icon shows only when all three hold: no purchase mark, the item is not
        // available, and it is not unlocked.
        if (!AppUtils2.hasPurchaseMark() && !item.available && !unlocked) {
            action.setColorFilter(ThemeUtils.resolveColor(action, R.attr.colorOnSurfaceVariant), PorterDuff.Mode.SRC_IN)
            action.setImageResource(R.drawable.menu_buy)
        } else {
            if (!item.downloaded) {
                action.setColorFilter(ThemeUtils.resolveColor(action, R.attr.colorOnSurfaceVariant), PorterDuff.Mode.SRC_IN)
                action.setImageResource(R.drawable.icon_title_minimize)
            } else {
                if (item.id == selectedId) {
                    action.setColorFilter(context.resources.getColor(R.color.fa_state_running), PorterDuff.Mode.SRC_IN)
                    action.setImageResource(R.drawable.icon_tick)
                } else {
                    // Every branch sets or clears the tint itself, because a recycled row may hold
                    // the previous row's tint.
                    action.clearColorFilter()
                    action.setImageResource(R.drawable.ico_trans)
                }
            }
        }

        return view

    }

}
