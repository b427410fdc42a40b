/*
 * Builds a floating window that shows tabbed pages of apps and tools. Creating it tells
 * miniConManager the window is showing and hides the floating icon. destroyBeforeAnimation
 * reverses those steps, and getView and destroyBeforeAnimation send HideForAllapps and
 * ShowAfterAllapp when a Buddy is selected. getView inflates the layout, wires the header buttons,
 * builds the tab list from the saved "APP29_TABS" layout plus the defaults, and sets the pager
 * adapter. addWindows and removeWindows act only after getView has set attached.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.PagerTabStrip
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.common.FaViewPager
import com.selvalix.tools.log.FaLog
import kotlin.random.Random

/**
 * App 29
 */
class AllAppsView : AppWindow() {

    /**
     * Assigned from the "General" preferences in getView; reading it before then throws.
     */
    lateinit var prefs: Preferences
    /**
     * Inflated in getView; addWindows and removeWindows touch it only once attached is true, which
     * is set after inflation.
     */
    lateinit var rootView: View

    /**
     * Set to true near the end of getView and never reset in this class; it gates addWindows and
     * removeWindows.
     */
    var attached = false
    /**
     * Released in destroy; when it is null, destroy does nothing.
     */
    var presenter: AdHolder? = null
    var listView: ListView? = null
    /**
     * These three are lazy, so each ViewSupplier runs at most once, on the first read of value;
     * they differ only in the byte passed.
     */
    val pager = lazy(ViewSupplier(this, 0.toByte()))
    val tabStrip = lazy(ViewSupplier(this, 1.toByte()))
    val hostContext = lazy(ViewSupplier(this, 2.toByte()))

    /**
     * Each notification has its own try block, so a failure in the miniConManager call does not
     * stop the floating icon from being hidden, and the reverse holds too.
     */
    init {
        try {
            val manager = FloatingService.miniConManager
            if (manager != null) {
                manager.onAllAppsShown()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val icon = FloatingService.floatingIcon
            if (icon != null) {
                icon.hiddenForAllApps = true
                icon.hideLauncher()
                icon.hideNotify()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var selectedTabIndex = -1

    val pendingWindows = ArrayList<FloatingWindow?>()

    override fun destroy() {
        presenter?.dispose()
    }

    /**
     * Reverses init and getView: it tells miniConManager the window is hidden and releases the
     * icon's touch state. When a Buddy is selected, it sends ShowAfterAllapp to pair with the
     * HideForAllapps sent in getView. Each step is isolated in its own try block.
     */
    override fun destroyBeforeAnimation() {
        try {
            FloatingService.miniConManager?.onAllAppsHidden()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            FloatingService.floatingIcon?.onTouchReleased()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (Preferences.get(getHostContext(), "Buddy").getString("selectedId", "none") != "none") {
                ServiceLauncher.sendAliveCommand(getHostContext(), "ShowAfterAllapp")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Callers asking for a Context get the same themed host object that getHostContext returns.
     */
    override fun getContext(): Context {
        return getHostContext()
    }

    /**
     * Gives a default frame of 225 by 330 with no title bar or expand button; the user may resize
     * it and switch it to panel mode.
     */
    override fun getSettings(): WindowSettings {
        return WindowSettings(0).apply {
            showTitle = false
            showExpand = false
            width = 225
            height = 330
            hasMenuInParentWindow = false
            allowPanelMode = true
            resizable = true
        }
    }

    override fun getView(): View {

        try {
            // A "selectedId" other than the default "none" means a Buddy is chosen; only then is
            // it told to hide, and destroyBeforeAnimation uses the same test before showing it
            // again.
            if (Preferences.get(getHostContext(), "Buddy").getString("selectedId", "none") != "none") {
                ServiceLauncher.sendAliveCommand(getHostContext(), "HideForAllapps")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Kept in a field because every tab receives it; the toggles below use the separate
        // Settings store instead.
        prefs = Preferences.get(getHostContext(), "General")
        val settingsPrefs = Preferences.get(getHostContext(), "Settings")

        val inflater = getHostContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent, so the layout params on the root element of the XML are not
        // applied here.
        rootView = inflater.inflate(R.layout.app_01_allapps_main, null)

        // Without a purchase mark, the free-apps strip shows one of six random messages:
        // nextInt(6) yields 0 to 5, so 4 picks app1_freeapps_5 and 5 falls to the else branch,
        // app1_freeapps_6.
        if (!AppUtils2.hasPurchaseMark()) {
            val p = getHostContext()
            val ll = rootView.findViewById<View>(R.id.app1_freeapps)
            val tv = rootView.findViewById<TextView>(R.id.app1_freeapps_button)

            val onClick = ViewSupplier(this, 3.toByte())

            AdsManager.initialize(p); AdsManager.prepare()

            val msg = when (Random.nextInt(6)) {
                0 -> p.getString(R.string.app1_freeapps)
                1 -> p.getString(R.string.app1_freeapps_2)
                2 -> p.getString(R.string.app1_freeapps_3)
                3 -> p.getString(R.string.app1_freeapps_4)
                4 -> p.getString(R.string.app1_freeapps_5)
                else -> p.getString(R.string.app1_freeapps_6)
            }
            val spanString = SpannableString(msg)
            // The underline span runs from index 0 to the message length, so the whole text is
            // underlined.
            spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
            tv.text = spanString

            ll.visibility = View.VISIBLE
            ll.setOnClickListener(ClickAction(p, onClick, 24.toByte()))
        }

        // The header buttons share one tint. Close, minimize-all, restore-all, close-all and
        // configuration each give ActionClickListener5 a different byte: 3, 4, 0, 1 and 2.
        run {
            val v = rootView.findViewById<ImageButton>(R.id.app1_close)
            val colorActive = -1430537285
            v.setColorFilter(colorActive, PorterDuff.Mode.SRC_IN)
            rootView.findViewById<View>(R.id.app1_close).setOnClickListener(ActionClickListener5(this, 3.toByte()))
        }

        run {
            val v = rootView.findViewById<ImageView>(R.id.app1_qli)
            val colorInactive = -1439287754
            val colorActive = -1430537285
            // The quick-launch and floating-menu toggles take their first tint from the current
            // AppSettings value. Each click builds a new FilterToggleAction over the Settings
            // store and the pressed view, with byte 0 or 1.
            val prefValue = AppSettings.getInstance().quickLaunchEnabled
            v.setColorFilter(if (prefValue) colorActive else colorInactive, PorterDuff.Mode.SRC_IN)
            v.setOnClickListener { FilterToggleAction(settingsPrefs, v, 0.toByte()).dispatch() }
        }

        run {
            val v = rootView.findViewById<ImageView>(R.id.app1_fm)
            val colorInactive = -1439287754
            val colorActive = -1430537285
            val prefValue = AppSettings.getInstance().floatingMenuEnabled
            v.setColorFilter(if (prefValue) colorActive else colorInactive, PorterDuff.Mode.SRC_IN)
            v.setOnClickListener { FilterToggleAction(settingsPrefs, v, 1.toByte()).dispatch() }
        }

        run {
            val v = rootView.findViewById<ImageView>(R.id.app1_bubbles)
            val colorInactive = -1439287754
            val colorActive = -1430537285
            val prefValue = AppSettings.getInstance().minimizeToBubble
            v.setColorFilter(if (prefValue) colorActive else colorInactive, PorterDuff.Mode.SRC_IN)
            // Unlike the two toggles above, this listener is a single ClickAction built once and
            // reused for every click.
            v.setOnClickListener(ClickAction(settingsPrefs, v, 1.toByte()))
        }

        run {
            val v = rootView.findViewById<ImageView>(R.id.app1_minimize_all)
            v.setColorFilter(-1430537285, PorterDuff.Mode.SRC_IN)
            v.setOnClickListener(ActionClickListener5(this, 4.toByte()))
        }

        run {
            val v = rootView.findViewById<ImageView>(R.id.app1_restore_all)
            v.setColorFilter(-1430537285, PorterDuff.Mode.SRC_IN)
            v.setOnClickListener(ActionClickListener5(this, 0.toByte()))
        }

        run {
            val v = rootView.findViewById<ImageView>(R.id.app1_close_all)
            val colorActive = -1430537285
            v.setColorFilter(colorActive, PorterDuff.Mode.SRC_IN)
            v.setOnClickListener(ActionClickListener5(this, 1.toByte()))
        }

        run {
            val v = rootView.findViewById<ImageButton>(R.id.app1_configuration)
            val colorActive = -1430537285
            v.setColorFilter(colorActive, PorterDuff.Mode.SRC_IN)
            rootView.findViewById<View>(R.id.app1_configuration).setOnClickListener(ActionClickListener5(this, 2.toByte()))
        }

        (tabStrip.value as PagerTabStrip).let { strip ->
            strip.setTextSize(1, 14.0f)
            strip.setTextColor(Color.WHITE)
            strip.setTabIndicatorColor(Color.WHITE)
        }

        // Both maps hold the same eleven tab types. They differ in insertion order, which sets the
        // order of tabs missing from the saved layout, and in the colours given to FAVORITES and
        // NOTES.
        val allTabs: MutableMap<AppTabType, TabContent> = when (AppSettings.getInstance().simplifiedTabs) {
            true -> {
                mutableMapOf(
                    AppTabType.FAVORITES to FavoritesTab(this, getHostContext(), inflater, prefs, -13710223),

                    AppTabType.LAUNCHER to LauncherTab(this, getHostContext(), inflater, prefs),

                    AppTabType.APPLICATIONS to AllAppsTab(this, getHostContext(), inflater, prefs),

                    AppTabType.ACTIVES to ActivesTab(this, getHostContext(), inflater, prefs),

                    AppTabType.NOTES to AllAppsPage(this, getHostContext(), inflater, prefs, ItemProvider(this, getHostContext(), 0.toByte()), -812014),
                    AppTabType.BOOKMARKS to AllAppsPage(this, getHostContext(), inflater, prefs, Bookmarks(this, getHostContext()), -2994857),
                    AppTabType.LIST to AllAppsPage(this, getHostContext(), inflater, prefs, AppLauncherItem(this, getHostContext(), 2.toByte()), -16528983),
                    AppTabType.COUNTERS to AllAppsPage(this, getHostContext(), inflater, prefs, AppLauncherItem(this, getHostContext(), 1.toByte()), -7748364),
                    AppTabType.PICKONE to AllAppsPage(this, getHostContext(), inflater, prefs, AppLauncherItem(this, getHostContext(), 0.toByte()), -646055),

                    AppTabType.SNIPPETS to AllAppsPage(this, getHostContext(), inflater, prefs, ItemProvider(this, getHostContext(), 1.toByte()), -7875716),
                    AppTabType.TIMETRACKER to AllAppsPage(this, getHostContext(), inflater, prefs, ItemProvider(this, getHostContext(), 2.toByte()), -12483625),

                    )
            }
            else -> {
                mutableMapOf(
                    AppTabType.APPLICATIONS to AllAppsTab(this, getHostContext(), inflater, prefs),

                    AppTabType.ACTIVES to ActivesTab(this, getHostContext(), inflater, prefs),

                    AppTabType.FAVORITES to FavoritesTab(this, getHostContext(), inflater, prefs, -907757),

                    AppTabType.NOTES to AllAppsPage(this, getHostContext(), inflater, prefs, ItemProvider(this, getHostContext(), 0.toByte()), -13710223),
                    AppTabType.BOOKMARKS to AllAppsPage(this, getHostContext(), inflater, prefs, Bookmarks(this, getHostContext()), -2994857),
                    AppTabType.LAUNCHER to LauncherTab(this, getHostContext(), inflater, prefs),

                    AppTabType.LIST to AllAppsPage(this, getHostContext(), inflater, prefs, AppLauncherItem(this, getHostContext(), 2.toByte()), -16528983),
                    AppTabType.COUNTERS to AllAppsPage(this, getHostContext(), inflater, prefs, AppLauncherItem(this, getHostContext(), 1.toByte()), -7748364),
                    AppTabType.PICKONE to AllAppsPage(this, getHostContext(), inflater, prefs, AppLauncherItem(this, getHostContext(), 0.toByte()), -646055),

                    AppTabType.SNIPPETS to AllAppsPage(this, getHostContext(), inflater, prefs, ItemProvider(this, getHostContext(), 1.toByte()), -7875716),
                    AppTabType.TIMETRACKER to AllAppsPage(this, getHostContext(), inflater, prefs, ItemProvider(this, getHostContext(), 2.toByte()), -12483625),

                    )
            }
        }

        // Filled first in saved-layout order, then with the remaining defaults, and passed to the
        // pager adapter in that order.
        val sortedTabs = ArrayList<TabContent>()

        // Saved tab layout: entries "TYPE|enabled|color" separated by "~"
        Preferences.get(getHostContext(), "General").getString("APP29_TABS", null)?.split("~")?.forEach {

            // A malformed entry, such as one with fewer than two fields, throws here, and the
            // outer catch skips it.
            try {
                val kk = it.split("|")
                val enabled = kk[1] == "true"
                val id = kk[0]

                try {
                    // An unknown name makes valueOf throw. For a type listed twice, the first pass
                    // already removed it from allTabs, so the !! throws on the second; either way
                    // the entry is skipped.
                    val v = allTabs.get(AppTabType.valueOf(id))!!
                    // If the colour fails to parse, the tab is neither added nor removed, so it
                    // shows up again among the leftovers below.
                    v.setColor(kk[2].toInt())

                    // Example: "NOTES|false|123" sets the colour to 123 and does not add the tab.
                    // NOTES is then removed from allTabs, so it stays hidden rather than returning
                    // as a default.
                    if (enabled) {
                        sortedTabs.add(v)
                    }

                    allTabs.minusAssign(AppTabType.valueOf(id))

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Tabs missing from the saved layout; in simplified mode most of them start hidden
        if (allTabs.isNotEmpty()) {
            // Iteration follows the map's insertion order, which the branch on simplifiedTabs
            // decided.
            for (tab in allTabs) {

                var adding = true

                // In simplified mode only FAVORITES and APPLICATIONS are always added, and
                // LAUNCHER needs both freeform support and quick launch enabled. The other types
                // appear only if the saved layout enables them. Outside simplified mode every
                // leftover tab is added.
                if (AppSettings.getInstance().simplifiedTabs) {
                    when (tab.key) {

                        AppTabType.ACTIVES -> adding = false
                        AppTabType.NOTES -> adding = false
                        AppTabType.BOOKMARKS -> adding = false
                        AppTabType.LIST -> adding = false
                        AppTabType.COUNTERS -> adding = false
                        AppTabType.PICKONE -> adding = false
                        AppTabType.SNIPPETS -> adding = false
                        AppTabType.TIMETRACKER -> adding = false

                        AppTabType.LAUNCHER -> adding = (WindowLauncher.isFreeformSupported(getHostContext()) && AppSettings.getInstance().quickLaunchEnabled)

                        else -> {}
                    }
                }
                if (adding) sortedTabs.add(tab.value)
            }
        }

        (pager.value as FaViewPager).adapter = TabPagerAdapter(sortedTabs, this)

        // The banner goes into the app29Divider layout, and the boolean argument is true only when
        // the layoutType string equals "sw600".
        AdBanner.load(getHostContext(), 1526947340504L, rootView.findViewById<LinearLayout>(R.id.app29Divider),
            "sw600" == getHostContext().getString(R.string.layoutType), AdListener2(8.toByte(), this))

        // Set before the pending windows are read so that the addWindows call below is not
        // ignored.
        attached = true

        // The pending windows are read and posted while holding ActivesPanel.LOCK.
        synchronized(ActivesPanel.LOCK) {
            addWindows(ActivesPanel.getPendingWindows())
        }

        return rootView
    }

    /**
     * Calls made before getView sets attached are dropped. Otherwise the update runs later on the
     * view's thread through post, and any exception from posting is swallowed.
     */
    fun addWindows(wds: ArrayList<*>) {
        if (attached) {
            FaLog.info("ADDING WINDOWS TO APP29: {}", wds)
            try {
                rootView.post(WindowsUpdateTask(wds, this))
            }catch (e:Exception){}

        }
    }

    /**
     * Gated the same way as addWindows; the constructor arguments come in reverse order, which is
     * the only difference here between the removal task and the add task.
     */
    fun removeWindows(wnds: ArrayList<*>) {
        if (attached) {
            FaLog.info("REMOVING WINDOWS FROM APP29: {}", wnds)
            try {
                rootView.post(WindowsUpdateTask(this, wnds))
            }catch (e:Exception){}

        }
    }

    fun getHostContext(): ThemeProvider {
        // Throws ClassCastException if the lazy value is not a ThemeProvider. getContext returns
        // this same object.
        return hostContext.value as ThemeProvider
    }

}
