/*
 * Hosts a two-panel file manager window built from two FileBrowser instances that name each other
 * as siblings. getView reads the saved preferences and builds both browsers with setups from
 * createPanel. It then inflates a layout that holds both a pager and a side-by-side panel
 * container. windowResized later picks which of the two is shown, based on the width in
 * density-independent pixels. The context menu offers two checkable options, and
 * processContextMenu writes their state back to the General preferences. getView must run before
 * windowResized, onPause or getCurrentDescription, because those use the lateinit fields it sets.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerTabStrip

import com.selvalix.android.flapps.common.FaViewPager

import com.selvalix.android.flapps.R

public class FileManagerPanelApp : AppWindow(), AppContextMenuHost {

    /**
     * Left browser, configured under the key FILEMGR. getCurrentDescription reports it for pager
     * page 0.
     */
    public lateinit var faLeft: FileBrowser
    /**
     * Right browser, configured under the key FILEMGR2.
     */
    public lateinit var faRight: FileBrowser
    /**
     * Copied into both browsers and saved under FILEMGR_CLOSE_AUTO.
     */
    public var closeAfterSelection: Boolean = false

    /**
     * getView replaces this default with the value saved under FILEMGR_OPENANY.
     */
    var openAnyFile = true
    lateinit var rootView: View
    lateinit var pager: FaViewPager
    lateinit var tabs: PagerTabStrip
    lateinit var panels: LinearLayout

    /**
     * Builds a new menu on every call with two checkable items. Their ids 1 and 3 are matched in
     * processContextMenu, and each check mark mirrors the current field value.
     */
    override fun getContextMenu(): WindowMenuAdapter?
        {
            val menu = WindowMenuAdapter(context, this, true)
            val openAnyItem = MenuItem4(7, context.getString(R.string.context_open_any_file))
            openAnyItem.checked = openAnyFile
            openAnyItem.id = 1
            openAnyItem.menu = menu
            menu.items.add(openAnyItem)
            val closeItem = MenuItem4(7, context.getString(R.string.app_actives_close_after_selection))
            closeItem.checked = closeAfterSelection
            closeItem.id = 3
            closeItem.menu = menu
            menu.items.add(closeItem)
            menu.buildItems()
            return menu
        }

    override fun getSettings(): WindowSettings = WindowSettings(230, 330, true)

    override fun onPause() {
        faLeft.clearCache()
        faRight.clearCache()
    }

    // Wide windows show both panels side by side, narrow ones switch between them in the pager
    override fun windowResized() {
        // Width in dp: a maximized window uses the display width, otherwise the window width, each
        // divided by the screen density. For example, 1080 px at density 2.625 gives 411, which
        // keeps pager mode.
        val width = try {
            if (this.window.maximized) {
                val displayMetrics = DisplayMetrics()
                val wm = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.defaultDisplay.getMetrics(displayMetrics)
                (displayMetrics.widthPixels / displayMetrics.density).toInt()
            } else {
                val windowWidth = this.window.width.toFloat()
                ThemeStyler.initDensity(this.context)
                (windowWidth / ThemeStyler.density).toInt()
            }
        } catch (ex: Exception) {
            // If the width cannot be read, the current layout is left as it is and only the base
            // resize handling runs.
            ex.printStackTrace()
            super.windowResized()
            return
        }

        try {
            // Above 420 dp both panels are shown side by side. The pager gets an empty adapter
            // before the browser views are added to the left and right containers, and the path
            // bars are shown.
            if (width > 420) {
                pager.visibility = GONE
                panels.visibility = VISIBLE
                pager.adapter = EmptyPagerAdapter()

                panels.findViewById<LinearLayout>(R.id.app20_panel_left).addView(faLeft.createView(), MATCH_PARENT, MATCH_PARENT)
                panels.findViewById<LinearLayout>(R.id.app20_panel_right).addView(faRight.createView(), MATCH_PARENT, MATCH_PARENT)

                faLeft.setPathPanelVisible(true)
                faRight.setPathPanelVisible(true)
            } else {
                pager.visibility = VISIBLE
                panels.visibility = GONE

                // In narrow mode the browser views are removed from the containers before a
                // PageAdapter is installed again, and the path bars are hidden.
                panels.findViewById<LinearLayout>(R.id.app20_panel_left).removeView(faLeft.createView())
                panels.findViewById<LinearLayout>(R.id.app20_panel_right).removeView(faRight.createView())

                pager.adapter = PageAdapter(this, 3)

                faLeft.setPathPanelVisible(false)
                faRight.setPathPanelVisible(false)
            }
        } catch(ex: Exception) {
            ex.printStackTrace()
        }
        // Reached in both modes, and also after a layout failure caught above.
        super.windowResized()
    }

    /**
     * Sets up the browsers' settings, sibling links, close option and panel menu listeners before
     * the layout is inflated. The pager receives its first PageAdapter here, before any resize
     * picks a mode.
     */
    override fun getView(): View {

        val prefs = Preferences.get(context, "General")
        openAnyFile = prefs.getBoolean("FILEMGR_OPENANY", true)
        closeAfterSelection = prefs.getBoolean("FILEMGR_CLOSE_AUTO", false)

        faLeft = FileBrowser(context, this, createPanel("FILEMGR"))
        faRight = FileBrowser(context, this, createPanel("FILEMGR2"))

        faLeft.createView()
        faRight.createView()

        faLeft.config.panelMenu = faLeft.createView().findViewById(R.id.app20_panel_menu)
        faRight.config.panelMenu = faRight.createView().findViewById(R.id.app20_panel_menu)

        faLeft.config.sibling = faRight
        faRight.config.sibling = faLeft

        faLeft.setFilterPanelVisible(true)
        faRight.setFilterPanelVisible(true)

        faLeft.closeAfterSelection = closeAfterSelection
        faRight.closeAfterSelection = closeAfterSelection

        // The two panel menu buttons report 0 for the left browser and 1 for the right.
        faLeft.createView().findViewById<View>(R.id.app20_panel_menu).setOnClickListener(PopupMenuClickListener(this, 0))
        faRight.createView().findViewById<View>(R.id.app20_panel_menu).setOnClickListener(PopupMenuClickListener(this, 1))

        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootView = inflater.inflate(R.layout.app_20_main, null)

        pager = rootView.findViewById(R.id.app20_pager)
        tabs = rootView.findViewById(R.id.app20_tabs)
        panels = rootView.findViewById(R.id.app20_panels)

        tabs.drawFullUnderline = true
        tabs.tabIndicatorColor = getTheme().appPanelSeekBarActivePart
        tabs.setTextColor(getTheme().appPanelText)
        tabs.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTheme().fontSizeNormal)
        tabs.setBackgroundColor(getTheme().appPanelBackground)

        pager.adapter = PageAdapter(this, 3)
        pager.setOnPageChangeListener(PageChangeListener())

        return rootView
    }

    override fun getCurrentDescription(): String
        {
            // Page 0 is read as the left browser and every other page as the right one.
            return if (pager.currentItem == 0) {
                faLeft.getCurrentTitle()
            } else {
                faRight.getCurrentTitle()
            }
        }

    override fun destroy() {
    }

    /**
     * Builds the settings for one browser under the given key. setDetails is applied to the
     * request, and its value is cast back to AdState and filled with this window as the panel, all
     * pickers, mode 3, and the handlers and callback the browser reports to.
     */
    fun createPanel(key: String): AdState {
        val request = AdState.create()
        request.setDetails(key, true)
        val builder = request.value as AdState
        builder.panel = this
        builder.keepOpen = false
        builder.pickerMode = PickerMode.ALL
        builder.mode = 3
        builder.setup = MediaSessionHolder(null, this, null, 24.toByte())
        builder.crashHandler = CrashException(7, this)
        builder.alertListener = AlertListener(7, this)
        builder.confirmListener = ConfirmListener(9, this)
        // A file tapped in a panel opens as MultiAdapter.handleSelection picks by its types.
        builder.callback = MultiAdapter(0, this)
        return builder
    }

    /**
     * Ids 1 and 3 match the items from getContextMenu. Each one updates its field and saves the
     * new value to the General preferences. The close option also pushes its value into both
     * browsers.
     */
    override fun processContextMenu(item: MenuItem4) {
        if (item.id == 1) {
            openAnyFile = item.checked
            val preferences = Preferences.get(context, "General")
            val editor = PreferencesEditor(preferences)
            editor.putBoolean("FILEMGR_OPENANY", openAnyFile)
            editor.save(false)
        }
        if (item.id == 3) {
            closeAfterSelection = item.checked
            faLeft.closeAfterSelection = closeAfterSelection
            faRight.closeAfterSelection = closeAfterSelection
            val preferences = Preferences.get(context, "General")
            val editor = PreferencesEditor(preferences)
            editor.putBoolean("FILEMGR_CLOSE_AUTO", closeAfterSelection)
            editor.save(false)
        }
    }
}
