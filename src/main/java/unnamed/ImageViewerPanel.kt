/*
 * Builds the image chooser window: a FileBrowser set up to pick up to three images, and a
 * GalleryView over image buckets, shown as pages of a tabbed FaViewPager. getView points the
 * config callbacks at this panel before it creates the browser. launchViewer opens a chosen image
 * by starting FloatingService with the image viewer id and the data string.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.PagerTabStrip
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.common.FaViewPager

class ImageViewerPanel : AppWindow(), AppContent {

    var panelController: FileBrowser? = null
    var panelConfig: AdState? = null
    lateinit var v: View
    lateinit var contentView: View
    var itemLoader: GalleryView? = null
    lateinit var pager: FaViewPager
    lateinit var tabs: PagerTabStrip

    override fun getContextMenu(): WindowMenuAdapter {
        val adapter = WindowMenuAdapter(context, this, true)
        adapter.buildItems()
        return adapter
    }

    override fun getCurrentDescription(): String {
        return context.getString(R.string.app_imageviewer_select_file)
    }

    override fun getView(): View {
        // The config is filled in before FileBrowser is constructed with it, so the browser gets
        // the image mode, the limit of three and both callbacks from the start.
        val dataHolder = AdState.create()
        dataHolder.markReady()
        dataHolder.setDetails("IMAGE", true)
        val config = dataHolder.value as AdState
        config.pickerMode = PickerMode.IMAGE
        config.maxChecked = 3
        config.onCountChanged = MultiAdapter(8, this)
        config.callback = CallbackAdapter(6, this)
        panelConfig = config

        this.panelController = FileBrowser(context, this, panelConfig!!)
        val browserView = panelController!!.createView()
        contentView = browserView

        panelController!!.createView().findViewById<View>(R.id.app20_panel_menu).setOnClickListener(ClickActionListener(3, this))
        itemLoader = GalleryView(this, BucketType.IMAGES, ResultDispatcher(2, this))

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        v = inflater.inflate(R.layout.app_18_chooser_panels, null)
        pager = v.findViewById<View>(R.id.app18_pager) as FaViewPager
        // Keeps up to ten pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        pager.setOffscreenPageLimit(10)

        tabs = v.findViewById<View>(R.id.app18_tabs) as PagerTabStrip
        tabs.setDrawFullUnderline(true)
        // Tab colours and text size come from the window theme.
        tabs.setTabIndicatorColor(getTheme().appPanelSeekBarActivePart)
        tabs.setTextColor(getTheme().appPanelText)
        tabs.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTheme().fontSizeNormal.toFloat())
        tabs.setBackgroundColor(getTheme().appPanelBackground)

        pager.adapter = PageAdapter(this, 1)
        // Returns the pager layout, not the browser view kept in contentView.
        return v
    }

    override fun onLowMemory() {
        // Does nothing if getView has not yet created the browser.
        panelController?.clearCache()
    }

    fun launchViewer(data: String) {
        val intent = Intent(context, FloatingService::class.java)
        intent.putExtra("APPID", "image_viewer")
        intent.putExtra("APPDATA", data)
        ServiceLauncher.startService(context, intent)
    }

}
