package unnamed

import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import kotlin.jvm.internal.Ref

import org.json.JSONArray

/**
 * The launcher tab's grid of installed apps: a tap opens the app in a free-form window the way the
 * app's saved choice says (ClickHandler kind 4), a long press offers the window sizes and the
 * favourite mark (MenuFactory kind 3, ItemActionListener kind 1). Favourites are kept as
 * "class@package" in the JSON array "app10_favourite_apps".
 */
class FreeformMenuHost(
    @JvmField val tab: LauncherTab,
    @JvmField val grid: GridView,
    context: Context,
    apps: MutableList<InstalledAppRecord>,
    @JvmField val favorites: HashSet<String>
) : ArrayAdapter<InstalledAppRecord>(context, android.R.layout.simple_list_item_1, apps) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val app = getItem(position)!!
        val density = context.resources.displayMetrics.density
        val cell = LinearLayout(context)
        cell.orientation = LinearLayout.VERTICAL
        cell.gravity = Gravity.CENTER_HORIZONTAL
        val pad = (4 * density).toInt()
        cell.setPadding(pad, pad, pad, pad)

        val icon = ImageView(context)
        icon.setImageDrawable(app.icon)
        val size = (48 * density).toInt()
        cell.addView(icon, LinearLayout.LayoutParams(size, size))

        val name = TextView(context)
        name.text = app.name
        name.gravity = Gravity.CENTER_HORIZONTAL
        name.maxLines = 2
        name.ellipsize = TextUtils.TruncateAt.END
        // -0x1 is opaque white, as in the other all-apps grids.
        name.setTextColor(-0x1)
        cell.addView(name, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val holder = ListWindowHolder(tab.host)
        val anchor = Ref.ObjectRef<View>()
        anchor.element = cell
        cell.setOnClickListener(ClickHandler(this, app, holder, 4))
        cell.setOnLongClickListener(PopupLongClickListener(holder, anchor, this, app))
        return cell
    }

    /** Marks or unmarks the app as a favourite and saves the set. */
    fun toggleFavorite(app: InstalledAppRecord) {
        val key = "${app.appClass}@${app.appPackage}"
        if (!favorites.remove(key)) {
            favorites.add(key)
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("app10_favourite_apps", JSONArray(favorites).toString()).apply()
        notifyDataSetChanged()
    }
}
