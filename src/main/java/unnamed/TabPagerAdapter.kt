/*
 * Pager adapter with two modes picked by the constructor and stored in kind: mode 0 shows two
 * fixed pages for an ActivesPanel, an actives list and a quick-actions list, and mode 1 shows one
 * page per TabContent of an AllAppsView. Each override branches on kind and casts owner and data
 * to the types its constructor stored, so the three fields must stay paired. Pages are built and
 * added to the container in instantiateItem and removed again in destroyItem.
 */
package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ListView

import androidx.viewpager.widget.PagerAdapter

import com.selvalix.android.flapps.R

import fa.FaListView

class TabPagerAdapter : PagerAdapter {

    val kind: Byte
    val owner: AppWindow
    /**
     * Holds the LayoutInflater in mode 0 and the ArrayList<TabContent> in mode 1.
     */
    val data: Any

    constructor(list: ArrayList<TabContent>, allApps: AllAppsView) : super() {
        kind = 1
        owner = allApps
        data = list
    }

    constructor(panel: ActivesPanel, inflater: LayoutInflater) : super() {
        kind = 0
        owner = panel
        data = inflater
    }

    @Suppress("UNCHECKED_CAST")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        when (kind.toInt()) {
            0 -> {
                val panel = owner as ActivesPanel
                val inflater = data as LayoutInflater

                when (position) {
                    0 -> {
                        // Inflated without a parent and added to the container by hand below; the
                        // list found in it is stored on panel.listView before its adapter is set.
                        val view = inflater.inflate(R.layout.app_21_actives_view, null)
                        panel.listView = view.findViewById<View>(R.id.app21_list) as ListView
                        // pendingWindows is read now and passed to the posted task, which runs
                        // later from pageView's queue; nothing is posted when pageView is null.
                        val acPos = ActivesPanel.pendingWindows
                        if (panel.pageView != null) {
                            panel.pageView!!.post(
                                PlayerWrapper(
                                    7.toByte(),
                                    panel, acPos, false
                                )
                            )
                        }
                        panel.listView!!.itemsCanFocus = true
                        panel.listView!!.adapter = ActivesListAdapter(panel, inflater)
                        // Posted after the first task on the same view, so it runs after that one
                        // in queue order.
                        if (panel.pageView != null && panel.listView != null) {
                            panel.pageView!!.post(
                                BridgeTask(
                                    17.toByte(),
                                    panel
                                )
                            )
                        }
                        container.addView(view)
                        return view
                    }
                    1 -> {
                        val dm = DisplayMetrics()
                        val wm = panel.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        wm.defaultDisplay.getMetrics(dm)
                        // The quick-actions page is built in code; the display metrics read above
                        // are passed to its adapter.
                        val view = FaListView(panel.context)
                        view.divider = null
                        view.setBackgroundColor(panel.getTheme().appContent)
                        panel.listeners.add(
                            TextItem(
                                1,
                                panel.context.getString(R.string.app_qa_show_apps)
                            )
                        )
                        // Toggle rows take their number and label from the current setting: with
                        // quickLaunchEnabled true the row is 7 with the disable text, otherwise 6
                        // with the enable text; the floating menu pair works the same way with 9
                        // and 8.
                        if (AppSettings.getInstance().quickLaunchEnabled) {
                            panel.listeners.add(
                                TextItem(
                                    7,
                                    panel.context.getString(R.string.app_qa_disable_ficon)
                                )
                            )
                        } else {
                            panel.listeners.add(
                                TextItem(
                                    6,
                                    panel.context.getString(R.string.app_qa_enable_ficon)
                                )
                            )
                        }
                        if (AppSettings.getInstance().floatingMenuEnabled) {
                            panel.listeners.add(
                                TextItem(
                                    9,
                                    panel.context.getString(R.string.app_qa_disable_fmenu)
                                )
                            )
                        } else {
                            panel.listeners.add(
                                TextItem(
                                    8,
                                    panel.context.getString(R.string.app_qa_enable_fmenu)
                                )
                            )
                        }
                        panel.listeners.add(
                            TextItem(
                                3,
                                panel.context.getString(R.string.app_qa_minimize_all)
                            )
                        )
                        panel.listeners.add(
                            TextItem(
                                4,
                                panel.context.getString(R.string.app_qa_restore_all)
                            )
                        )
                        panel.listeners.add(
                            TextItem(
                                5,
                                panel.context.getString(R.string.app_qa_close_all)
                            )
                        )
                        panel.listeners.add(
                            TextItem(
                                2,
                                panel.context.getString(R.string.app_qa_settings)
                            )
                        )
                        view.adapter = MultiTypeAdapter(2.toByte(), panel, dm, false)
                        view.onItemClickListener = ItemClickHandler(0.toByte(), panel)
                        container.addView(view)
                        return view
                    }
                }
            }
            else -> {
                val contents = data as ArrayList<TabContent>
                val view = contents[position].getView()
                container.addView(view)
                return view
            }
        }
        // Reached only in mode 0 for a position other than 0 or 1, where the base PagerAdapter
        // implementation throws UnsupportedOperationException.
        return super.instantiateItem(container, position)
    }

    override fun getCount(): Int {
        return when (kind.toInt()) {
            // Mode 0 always has the two pages above; mode 1 has one page per list element, so
            // positions index the list directly.
            0 -> 2
            else -> (data as ArrayList<*>).size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getPageTitle(position: Int): CharSequence? {
        when (kind.toInt()) {
            0 -> {
                val panel = owner as ActivesPanel
                return when (position) {
                    0 -> panel.context.getString(R.string.app_actives)
                    1 -> panel.context.getString(R.string.app_qa)
                    else -> null
                }
            }
            else -> {
                val tabContents = data as ArrayList<TabContent>
                // The three leading spaces make room for the icon: the span covers index 0 to 1
                // and draws the icon over the first space, leaving two as a gap, e.g. "Games"
                // shows as icon, two spaces, Games.
                val spannableStringBuilder = SpannableStringBuilder(
                    
                        "   " + tabContents[position].title
                    
                )
                val allApps = owner as AllAppsView
                // mutate gives this drawable its own state so the tint does not reach other
                // drawables loaded from the same resource.
                val img = allApps.getHostContext().resources.getDrawable(tabContents[position].icon).mutate()
                img.setColorFilter(tabContents[position].color, PorterDuff.Mode.SRC_IN)
                // An 18 dp square, e.g. density 3.0 gives 54 by 54 px.
                img.setBounds(
                    0,
                    0,
                    (ThemeStyler.getDensity(allApps.getHostContext()) * 18f).toInt(),
                    (ThemeStyler.getDensity(allApps.getHostContext()) * 18f).toInt()
                )
                spannableStringBuilder.setSpan(
                    ImageSpan(img, ImageSpan.ALIGN_BOTTOM),
                    0,
                    1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                return spannableStringBuilder
            }
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return when (kind.toInt()) {
            // Mode 0 compares by identity, mode 1 by equals.
            0 -> view === obj
            else -> view == obj
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        when (kind.toInt()) {
            0 -> {
                // Mode 0 ignores an object that is not a View; mode 1 casts it and throws
                // ClassCastException for such an object.
                val view = `object` as? View
                if (view != null) {
                    container.removeView(view)
                }
            }
            else -> container.removeView(`object` as View)
        }
    }
}
