/*
 * Shows one tab page listing apps from an AppsSource, tinted with a single color. getView must run
 * first: it binds the source, inflates and tints the layout, then calls startLoading. startLoading
 * runs the source's task on a shared pool and shows a progress bar until populateList installs the
 * adapter and shows the list. Both later methods read the view created by getView.
 */
package unnamed

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.ProgressBar
import com.selvalix.android.flapps.R
import java.util.Objects

internal class AllAppsPage(
    description: AllAppsView,
    private val context: ThemeProvider,
    private val inflater: LayoutInflater,
    val prefs: SharedPreferences,
    val listSource: AppsSource,
    private var tintColor: Int
) : TabContent {

    private val host: AllAppsView = description
    /**
     * Assigned only in getView; calling startLoading or populateList before getView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: View

    /**
     * Only stores the color; views already built keep their tint until getView or populateList
     * read it again.
     */
    override fun setColor(tintColor: Int) {
        this.tintColor = tintColor
    }

    override fun getColor(): Int {
        return tintColor
    }

    /**
     * This method fills the list with received apps.
     * @param itemList
     */
    fun populateList(itemList: List<*>) {
        val listView = view.findViewById<ListView>(R.id.app_list)
        val filter = view.findViewById<EditText>(R.id.app_filter)
        try {
            // The adapter gets the filter field and the source's comparator. If building it
            // throws, the trace is printed, the list keeps its old adapter, and the content is
            // still shown below.
            listView.adapter =
                AppsAdapter(Objects.requireNonNull(listView)
                , this, host, context,inflater, filter, tintColor, itemList, listSource.getComparator())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The add button handles action code 7 for this page.
        view.findViewById<View>(R.id.app_add).setOnClickListener(ClickActionListener(7.toByte(), this))
        view.findViewById<View>(R.id.app_content).visibility = View.VISIBLE
        view.findViewById<ProgressBar>(R.id.app_progress).visibility = View.GONE

    }

    override fun getIcon(): Int {
        return listSource.getIcon()
    }

    override fun getTitle(): String {
        return listSource.getTitle()
    }

    override fun getView(): View {

        // The page is bound to its source before anything is inflated or loaded.
        listSource.bindItem(this)

        view = inflater.inflate(R.layout.app_01_allapps_list, null)

        (view.findViewById<View>(R.id.app_add) as ImageButton).setColorFilter(tintColor,
                PorterDuff.Mode.SRC_IN)

        val filter = view.findViewById<EditText>(R.id.app_filter)

        // ColorStateList takes the first matching state set, so the empty array must come last as
        // the default.
        val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_focused), intArrayOf(android.R.attr.state_activated), IntArray(0))

        // OR with Color.BLACK sets the alpha byte to FF and keeps RGB, e.g. 0x8033AA55 becomes
        // 0xFF33AA55, so pressed, focused and activated states are opaque.
        val colors = intArrayOf(tintColor or Color.BLACK, tintColor or Color.BLACK, tintColor or Color.BLACK, tintColor)

        // set the color of text field
        val csl = ColorStateList(states, colors)
        filter.foregroundTintList = csl
        filter.backgroundTintList = csl
        filter.compoundDrawableTintList = csl
        filter.setTextColor(tintColor)
        val hsv = FloatArray(3)
        Color.colorToHSV(tintColor, hsv)
        // Keeps hue and saturation but scales brightness, e.g. V 0.8 becomes 0.24, for a darker
        // hint.
        hsv[2] *= 0.3f // value component
        filter.setHintTextColor(Color.HSVToColor(hsv))

        // Runs after view is assigned, because startLoading reads it.
        startLoading()

        return view
    }

    /**
     * This method starts the task, which fills the list.
     */
    fun startLoading() {

        // Loading runs on ThreadPools.fixedThreadPool. The progress bar shown here is hidden again by
        // populateList().
        listSource.createTask().executeOnExecutor(ThreadPools.fixedThreadPool,
                TaskParams(this, view, context, host, inflater, prefs, null, null))

        // Content is hidden and the progress bar shown right after the task is submitted;
        // populateList reverses both.
        view.findViewById<View>(R.id.app_content).visibility = View.GONE
        view.findViewById<ProgressBar>(R.id.app_progress).visibility = View.VISIBLE

    }
}
