/*
 * A floating window for choosing videos (chooserType 0) or audio tracks (any other value). Every
 * override branches on chooserType. getView builds the whole state: an AdState config with a
 * picker mode and callbacks, a FileBrowser over that config, a GalleryView, and a themed tab
 * pager. The lateinit fields exist only after getView has run, so methods that read them depend on
 * that call coming first.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerTabStrip
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.common.FaViewPager

class MediaChooserPanel(val chooserType: Byte) : AppWindow(), AppContent {

    /**
     * In the video branch this is the browser's own view. In the audio branch it is an inflated
     * layout with the browser view added to its list group. getView returns panelView, not this.
     */
    lateinit var contentView: View
    lateinit var panelView: View
    /**
     * This is nullable, so onLowMemory does nothing if no browser has been built yet.
     */
    var panelController: FileBrowser? = null
    lateinit var listController: GalleryView
    lateinit var chooserConfig: AdState
    lateinit var tabStrip: PagerTabStrip
    lateinit var pager: FaViewPager
    /**
     * Only the video branch of getView assigns this, giving it a StreamsView.
     */
    lateinit var host: Any

    private fun noop() {}

    override fun getCurrentDescription(): String {
        return when (this.chooserType.toInt()) {
            0 -> this.getContext().getString(R.string.app_videoplayer_select_file)
            else -> this.getContext().getString(R.string.app_musicplayer_select_tracks)
        }
    }

    override fun getSettings(): WindowSettings {
        return when (this.chooserType.toInt()) {
            0 -> WindowSettings(240, 350, true)
            else -> WindowSettings(240, 320, true)
        }
    }

    override fun getOverrideBackButtonAction(): String? {
        return when (this.chooserType.toInt()) {
            // The audio chooser maps back to "close". The video chooser keeps the superclass
            // behaviour.
            1 -> "close"
            else -> super.getOverrideBackButtonAction()
        }
    }

    override fun getView(): View {
        when (this.chooserType.toInt()) {
            0 -> {
                // File browser limited to videos
                val builder: MultiKindHolder = AdState.create()
                // markReady and setDetails are called on the builder before its value is read and
                // cast to AdState.
                builder.markReady()
                builder.setDetails("VIDEO", true)
                val state = builder.value as AdState
                state.pickerMode = PickerMode.VIDEO
                state.maxChecked = 3
                state.onCountChanged = MultiAdapter(7.toByte(), this)
                state.callback = CallbackAdapter(5.toByte(), this)
                // The config is stored before the FileBrowser is built so the browser receives the
                // finished state.
                this.chooserConfig = state
                this.panelController = FileBrowser(this.getContext(), this, this.chooserConfig)
                this.contentView = this.panelController!!.createView()
                this.panelController!!.createView().findViewById<View>(R.id.app20_panel_menu).setOnClickListener(ClickActionListener(2.toByte(), this))
                this.host = StreamsView(this, FilterPopupCallback(this, 0.toByte()))
                this.listController = GalleryView(this, BucketType.VIDEOS, ResultDispatcher(1.toByte(), this))
                // "layout_inflater" is the standard inflater service name. Inflating with a null
                // parent applies no parent layout params.
                val inflaterService = this.getContext().getSystemService("layout_inflater")
                this.panelView = (inflaterService as LayoutInflater).inflate(R.layout.app_18_chooser_panels, null)
                this.pager = this.panelView.findViewById<View>(R.id.app18_pager) as FaViewPager
                // The ViewPager keeps up to 10 pages on each side of the current one alive, so
                // swiping does not rebuild them.
                this.pager.setOffscreenPageLimit(10)
                this.tabStrip = this.panelView.findViewById<View>(R.id.app18_tabs) as PagerTabStrip
                this.tabStrip.setDrawFullUnderline(true)
                // The tab strip's colours and text size come from the theme so it matches the
                // panel.
                this.tabStrip.setTabIndicatorColor(this.getTheme().appPanelSeekBarActivePart)
                this.tabStrip.setTextColor(this.getTheme().appPanelText)
                this.tabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getTheme().fontSizeNormal.toFloat())
                this.tabStrip.setBackgroundColor(this.getTheme().appPanelBackground)
                // The pager's pages come from this adapter. The audio branch passes 4 where this
                // branch passes 0.
                this.pager.setAdapter(PageAdapter(this, 0.toByte()))
                return this.panelView
            }
            else -> {
                // File browser limited to audio tracks
                val builder: MultiKindHolder = AdState.create()
                builder.markReady()
                builder.setDetails("MUSIC", true)
                val state = builder.value as AdState
                state.pickerMode = PickerMode.AUDIO
                state.maxChecked = 3
                state.onCountChanged = MultiAdapter(12.toByte(), this)
                state.callback = CallbackAdapter(10.toByte(), this)
                // Only the audio chooser sets onLaunchStream.
                state.onLaunchStream = ObfuscatedHandlerHolder(11.toByte(), this)
                this.chooserConfig = state
                this.panelController = FileBrowser(this.getContext(), this, this.chooserConfig)
                this.panelController!!.createView().findViewById<View>(R.id.app20_panel_menu).setOnClickListener(ClickActionListener(8.toByte(), this))
                val inflater = this.getContext().getSystemService("layout_inflater") as LayoutInflater
                this.contentView = inflater.inflate(R.layout.app_33_music_chooser_view, null)
                val listGroup: ViewGroup = this.contentView.findViewById<View>(R.id.app33a_list) as LinearLayout
                // The browser view is added to the list group, so the audio layout shows the
                // browser inside itself.
                listGroup.addView(this.panelController!!.createView())
                this.listController = GalleryView(this, BucketType.AUDIOS, ResultDispatcher(3.toByte(), this))
                this.panelView = inflater.inflate(R.layout.app_18_chooser_panels, null)
                this.pager = this.panelView.findViewById<View>(R.id.app18_pager) as FaViewPager
                this.pager.setOffscreenPageLimit(10)
                this.tabStrip = this.panelView.findViewById<View>(R.id.app18_tabs) as PagerTabStrip
                this.tabStrip.setDrawFullUnderline(true)
                this.tabStrip.setTabIndicatorColor(this.getTheme().appPanelSeekBarActivePart)
                this.tabStrip.setTextColor(this.getTheme().appPanelText)
                this.tabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getTheme().fontSizeNormal.toFloat())
                this.tabStrip.setBackgroundColor(this.getTheme().appPanelBackground)
                this.pager.setAdapter(PageAdapter(this, 4.toByte()))
                return this.panelView
            }
        }
    }

    /**
     * Both branches build the same menu. A change meant for only one type has to split them.
     */
    override fun getContextMenu(): WindowMenuAdapter {
        return when (this.chooserType.toInt()) {
            0 -> {
                val menu: WindowMenuAdapter = WindowMenuAdapter(this.getContext(), this, true)
                menu.buildItems()
                menu
            }
            else -> {
                val menu: WindowMenuAdapter = WindowMenuAdapter(this.getContext(), this, true)
                menu.buildItems()
                menu
            }
        }
    }

    override fun destroy() {
        when (this.chooserType.toInt()) {
            0 -> {
            }
            else -> {
                // This branch clears the music window's childWindow and then updates that window's
                // layout.
                val musicWindow = this.host as MusicPlayerWindow
                musicWindow.getWindow().childWindow = null
                musicWindow.getWindow().updateLayout()
            }
        }
    }

    override fun onLowMemory() {
        when (this.chooserType.toInt()) {
            0 -> this.panelController?.clearCache()
            else -> this.panelController?.clearCache()
        }
    }

    fun startFloatingApp(appData: String?) {
        // This starts FloatingService with APPID "video_player" and the given app data through
        // ServiceLauncher. The app data may be null.
        val intent: Intent = Intent(this.getContext(), FloatingService::class.java)
        intent.putExtra("APPID", "video_player")
        intent.putExtra("APPDATA", appData)
        val context: Context = this.getContext()
        ServiceLauncher.startService(context, intent)
    }
}
