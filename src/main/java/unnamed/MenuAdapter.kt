/*
 * The adapter builds every row in code. A tap goes through open(), which launches the entry with
 * the static openItem and then hides the menu. openItem needs only a context and an FmItem, so it
 * can be called without an adapter.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selvalix.android.flapps.FloatingService
import com.selvalix.tools.log.FaLog

/**
 * The floating menu's entries: icon and name in a list, the icon alone in a grid. A tap runs the
 * entry the way a home-screen shortcut of it does (QLFALaunch) and hides the menu.
 */
class MenuAdapter(val context: Context, val menu: FloatingMenu, val grid: Boolean, val items: List<FmItem>) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * The row id is the item's own id, not its position.
     */
    override fun getItemId(position: Int): Long = items[position].id

    /**
     * convertView is not reused, so each call builds a fresh row layout.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = items[position]
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context)
        row.orientation = if (grid) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER
        // Padding is 6 dp and the icon 36 dp, turned into pixels by density; at density 2.0 that
        // is 12 px of padding and a 72 px icon.
        val pad = (6 * density).toInt()
        row.setPadding(pad, pad, pad, pad)

        val icon = ImageView(context)
        icon.setImageDrawable(item.resolvedIcon)
        val size = (36 * density).toInt()
        row.addView(icon, LinearLayout.LayoutParams(size, size))

        if (!grid) {
            val label = TextView(context)
            // When the resolved name is null, the internal name is shown instead.
            label.text = item.resolvedName ?: item.internalName
            label.setPadding(pad, 0, 0, 0)
            // A width of 0 with weight 1 lets the label fill the row's remaining width next to the
            // icon.
            row.addView(label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }

        row.setOnClickListener { open(item) }
        return row
    }

    fun open(item: FmItem) {
        openItem(context, item)
        // The menu hides even when openItem failed and only logged the error.
        menu.hideAnimated()
    }

    companion object {
        /** Runs a floating-menu entry the way a home-screen shortcut of it does. */
        @JvmStatic
        fun openItem(context: Context, item: FmItem) {
            try {
                when (item.type) {
                    ItemType.FLOATING_APP, ItemType.MY_APP -> {
                        val intent = Intent(context, FloatingService::class.java)
                        intent.putExtra("APPID", item.internalName)
                        ServiceLauncher.startService(context, intent)
                    }
                    ItemType.TOOLS -> ShortcutActionHandler.handleAction(context, item.internalName)
                    // The !! operators throw when the package or class is null; that exception is
                    // caught below, so the entry simply does not open.
                    ItemType.INSTALLED_APP -> WindowLauncher.launchComponent(context, item.packageName!!, item.packageClass!!, WindowMode.NORMAL)
                    ItemType.SHORTCUT -> {
                        val intent = Intent.parseUri(item.intentUri, 0)
                        // NEW_TASK lets the start work from a context that is not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                // Any launch failure, such as an unparsable intent URI or a missing activity, is
                // logged and swallowed rather than passed to the caller.
                FaLog.warn("Cannot open the floating menu item.", e)
            }
        }
    }
}
