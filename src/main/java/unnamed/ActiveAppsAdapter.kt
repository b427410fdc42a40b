/*
 * Builds each row of a list of active windows, backed by appsModel.pendingWindows, with a custom
 * row layout in place of the simple_list_item_1 handed to ArrayAdapter. getView takes the
 * FloatingWindow at the position and reads its app. From that app it binds the click listeners, an
 * icon or a thumbnail, the title and an optional description line. The two listener instances are
 * created once and shared by every row; each row and its delete button carry the app as a tag
 * through MediaUtils.setTargetTag. Rows are recycled, so on each bound row getView sets the
 * visibility of the description, its icon and both title views.
 */
package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.selvalix.android.flapps.R

/**
 * appsModel.pendingWindows is the list ArrayAdapter indexes. tintColor is applied with SRC_IN to
 * the row icon and to the minimized marker.
 */
class ActiveAppsAdapter(view: ListView, @JvmField val appsModel: AllAppsView, context: Context, @JvmField val inflater: LayoutInflater, @JvmField val tintColor: Int) :
        ArrayAdapter<FloatingWindow?>(context, android.R.layout.simple_list_item_1, appsModel.pendingWindows) {
    /**
     * One instance serves every row; the row's app is attached as a tag right after the listener
     * is set.
     */
    @JvmField val rowClickListener: ClickActionListener = ClickActionListener((6).toByte(), this)
    @JvmField val deleteListener: ActionClickListener4 = ActionClickListener4(0)
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {

        // A recycled row is reused as is; otherwise a new row is inflated without a parent.
        var view = view

        if (view == null) view = inflater.inflate(R.layout.app_01_allapps_actives_item, null)

        // The entry must be non-null; a null slot in pendingWindows throws here.
        val windowConfiguration = getItem(i)!!
        val window = windowConfiguration.config.app

        view.isClickable = true
        view.isFocusable = true

        // A window without an app gets no binding; the row is returned with its click actions
        // cleared.
        if (window == null) {
            view.setOnClickListener(null)
            view.findViewById<ImageView>(R.id.app_delete).setOnClickListener(null)
            return view!!
        }

        // The tag is set on the row and on its delete button, because both share listener
        // instances across rows.
        view.setOnClickListener(rowClickListener)
        MediaUtils.setTargetTag(view, window)

        val del = view.findViewById<ImageView>(R.id.app_delete)
        del.isClickable = true
        del.isFocusable = true
        del.visibility = View.VISIBLE
        del.setOnClickListener(deleteListener)
        // The delete icon is always tinted with the red colour resource, unlike the other icons,
        // which use tintColor.
        del.setColorFilter(context.resources.getColor(R.color.main_red), PorterDuff.Mode.SRC_IN)
        MediaUtils.setTargetTag(del, window)

        val icon = view.findViewById<ImageView>(R.id.app_icon)
        val image = view.findViewById<ImageView>(R.id.app_photo)

        icon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)

        // An ImageViewer gets a thumbnail loaded into an ImageTarget that holds both the photo and
        // the icon views. Every other app shows its header icon, and the photo view is hidden.
        if (window is ImageViewer) {
            // Density is read before use. Example: density 2.0 asks for a 128 px thumbnail.
            ThemeStyler.initDensity(context)
            window.fetchItemFile(
                (ThemeStyler.density * 64.0f).toInt(),
                ImageTarget(image, icon, window, 1)
            )
        }
        else {
            icon.setImageDrawable(window.getHeader().getIcon(-11355394))
            icon.visibility = View.VISIBLE
            // Hiding the photo keeps a recycled row from still showing a thumbnail bound for an
            // earlier ImageViewer.
            image.visibility = View.GONE
        }

        // Both title views get the same text, and only one of them is shown below. The app id
        // quicknote swaps the header title for a string resource.
        var title = window.getHeader().getTitle()
        if (window.getHeader().getAppId() == "quicknote") {
            title = context.getString(R.string.dialog_notes_one)
        }

        val titleShort = view.findViewById<TextView>(R.id.app_name1)
        titleShort.text = title

        val titleLong = view.findViewById<TextView>(R.id.app_name2)
        titleLong.text = title

        // A minimized window with no description of its own falls back to the minimized label.
        // getString never returns null, so every minimized window takes the two-line layout.
        var currentDescription = window.getCurrentDescription()

        val desc = view.findViewById<TextView>(R.id.app_desc)
        if (window.getWindow().minimized) {
            if (currentDescription == null) {
                currentDescription = context.getString(R.string.app_actives_minimized)
            }
            view.findViewById<ImageView>(R.id.app_desc_icon).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.app_desc_icon).setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }
        else {
            view.findViewById<ImageView>(R.id.app_desc_icon).visibility = View.GONE
        }

        // Example: a window that is not minimized and has a null description shows only app_name1
        // and hides the description and the app_name2view group.
        if (currentDescription == null) {
            desc.visibility = View.GONE
            view.findViewById<View>(R.id.app_name1).visibility = View.VISIBLE
            view.findViewById<View>(R.id.app_name2view).visibility = View.GONE
            return view
        }

        // With a description, the description and the app_name2view group show, and app_name1
        // hides.
        desc.text = currentDescription
        desc.visibility = View.VISIBLE
        view.findViewById<View>(R.id.app_name1).visibility = View.GONE
        view.findViewById<View>(R.id.app_name2view).visibility = View.VISIBLE

        return view
    }

}
