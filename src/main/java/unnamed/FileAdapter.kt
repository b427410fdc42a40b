/*
 * Binds storage locations to list rows, reusing a recycled row when one is given and colouring its
 * rail to flag read-only locations.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.selvalix.android.flapps.R

/**
 * A FileBrowser's location list: one row per storage location (read-only ones say so); a click
 * hands the location to listener.
 */
class FileAdapter(
    context: Context,
    val host: AppWindow,
    val options: AdState,
    val inflater: LayoutInflater,
    items: List<FileDirectory>,
    val listener: (Any?) -> Any?
) : ArrayAdapter<FileDirectory>(context, R.layout.fa_list_row, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it to the parent twice.
        val view = convertView ?: inflater.inflate(R.layout.fa_list_row, parent, false)
        val item = getItem(position)!!
        view.findViewById<TextView>(R.id.fa_row_title).text = item.displayName
        view.findViewById<TextView>(R.id.fa_row_support).text = item.absolutePath
        // The rail turns the theme's red only for read-only locations; 0 makes it transparent
        // again, since a reused row may still carry red.
        view.findViewById<View>(R.id.fa_row_rail).setBackgroundColor(if (item.readOnly) host.getTheme().appRedText else 0)
        view.setOnClickListener { listener(item) }
        return view
    }
}
