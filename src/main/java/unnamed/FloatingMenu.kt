/*
 * Runs a floating side menu as an overlay window owned by a FloatingService. loadSettings copies
 * AppSettings values into fields, and buildLayout turns them into a LinearLayout holding a
 * ListView or GridView. buildLayout also starts a background task that loads the FMENU items.
 * show, updateLayoutParams, updateView and removeMenu add, place and remove that layout through
 * the WindowManager. updateVisibility uses the enabled flags and the current orientation to decide
 * whether the menu and its handle (menuWindow) are shown. reload repeats the whole sequence, and
 * once cancelled is true, show and updateVisibility do nothing.
 */
package unnamed

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ListView
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

class FloatingMenu(service: FloatingService) {

    val context: Context = service
    /**
     * The window starts at size 0. Its type becomes TYPE_APPLICATION_OVERLAY on Android O and
     * later, and the flags keep it from taking focus while touches outside it pass through and are
     * still reported.
     */
    val layoutParams = WindowManager.LayoutParams(0, 0, 0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val contextHolder = Dispatcher(service, 24)
    var items: List<FmItem> = ArrayList()
    val menuWindow = FloatingHandle(service)

    var side = MenuSide.LEFT
    var trigger = OpenTrigger.SWIPE
    var layoutType = MenuLayout.List
    /**
     * Extra width in dp, added to the window width and, for non-swipe triggers, to the slide-out
     * distance.
     */
    val margin: Byte = 10
    /**
     * Opacity as a fraction; loadSettings fills it from a percent setting.
     */
    var alpha = 0.9f
    var backgroundColor = -11355394
    var enabled = true
    var portraitEnabled = true
    var landscapeEnabled = true
    var position = MenuPosition.FULLSCREEN

    var absListView: AbsListView? = null
    var savedId = 0
    var savedX = 0
    var savedMarginX = 0f
    var needsLayout = false
    var linearLayout: LinearLayout
    var cancelled = false
    /**
     * Each buildLayout increments this and gives the new value to its MenuTask, so every item load
     * gets its own number.
     */
    var requests = 0
    var opened = false
    val handler = Handler(Looper.getMainLooper())


    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }

        // store the default menu items when no menu has been saved yet
        if (!ArrayUtils.getMenu(service, MenuId.FMENU).exists()) {
            val defaults = ArrayList<FmItem>()
            defaults.add(FmItem(0L, ItemType.FLOATING_APP, "actives"))
            defaults.add(FmItem(1L, ItemType.FLOATING_APP, "quicknote"))
            defaults.add(FmItem(2L, ItemType.FLOATING_APP, "browser"))
            defaults.add(FmItem(3L, ItemType.FLOATING_APP, "calculator"))
            defaults.add(FmItem(5L, ItemType.FLOATING_APP, "todos"))
            defaults.add(FmItem(7L, ItemType.FLOATING_APP, "youtube"))

            defaults.add(FmItem(8L, ItemType.TOOLS, "01_minimizeAll"))
            defaults.add(FmItem(9L, ItemType.TOOLS, "02_restoreAll"))
            defaults.add(FmItem(10L, ItemType.TOOLS, "03_restoreAll"))
            defaults.add(FmItem(11L, ItemType.TOOLS, "04_closeMenu"))
            ArrayUtils.saveMenu(service, MenuId.FMENU, defaults)
        }

        // Settings must be loaded before buildLayout, which reads trigger, layoutType, position,
        // side and backgroundColor.
        loadSettings()

        linearLayout = buildLayout()

    }

    fun show() {
        // A failing addView is ignored, for example adding a layout that is already attached,
        // which WindowManager rejects with an exception.
        if (cancelled) return
        if (!enabled) {
            removeMenu()
        } else {
            try {
                updateLayoutParams()
                windowManager.addView(linearLayout, layoutParams)
            } catch (e: Exception) {
            }
        }
    }

    fun hideAnimated() {
        refreshItems()
        menuWindow.layoutParams.alpha = 0.75f
        menuWindow.refresh()
        // Slides the menu off its own edge by menuWidth: negative for LEFT, positive for RIGHT.
        // For example, a width of 80 dp at density 2 with the swipe trigger moves it by 160 px.
        linearLayout.animate().alpha(0.05f).translationX(if (side === MenuSide.LEFT) -menuWidth() else menuWidth())
                .setInterpolator(DecelerateInterpolator()).setDuration(200).withEndAction(HideAction(this, 1)).start()
    }

    fun buildLayout(): LinearLayout {
        // load the trigger

        if (trigger === OpenTrigger.BUTTON && enabled) {
            // The handle is always removed first, so calling this again never leaves two handles.
            // It is recreated only for an enabled BUTTON trigger.
            menuWindow.removeHandle()
            menuWindow.loadSettings()
            menuWindow.handleView = menuWindow.createHandle()
            menuWindow.show()
        } else {
            menuWindow.removeHandle()
        }

        // combine layout
        val layout = LinearLayout(context)
        layout.gravity = gravity()
        layout.setOnTouchListener(TouchHandler(2, this))

        // create view based on settings
        var listView: AbsListView
        if (layoutType === MenuLayout.List) {
            listView = ListView(context)
            listView.setDivider(null)
            listView.isVerticalScrollBarEnabled = false
        } else {
            listView = GridView(context)
            listView.isVerticalScrollBarEnabled = false
            listView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH)
            listView.setGravity(Gravity.CENTER_HORIZONTAL)
            listView.numColumns = layoutType.columns
        }

        absListView = listView

        listView.setBackgroundColor(backgroundColor)
        listView.elevation = density() * 4
        // Any layout other than List tells the adapter it is in grid mode, and the adapter is
        // given the current items list.
        absListView!!.adapter = MenuAdapter(context, this, layoutType !== MenuLayout.List, items)
        val request = ++requests
        BackgroundTask(12).execute(MenuTaskData(context, contextHolder, MenuId.FMENU, null, MenuTask(request, this)))

        // layoutType.width is scaled by density, so 80 at density 2.5 becomes 200 px.
        val width = (layoutType.width * density()).toInt()
        val params = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        // Only non-fullscreen positions get 8 dp above and below the list.
        if (position !== MenuPosition.FULLSCREEN) {
            params.setMargins(0, (density() * 8).toInt(), 0, (density() * 8).toInt())
        }

        layout.addView(absListView, params)

        return layout
    }

    fun density(): Float = context.resources.displayMetrics.density

    /**
     * The horizontal edge comes from side and the vertical edge from position, with FULLSCREEN and
     * TOP both giving TOP. For example, RIGHT with BOTTOM returns Gravity.RIGHT or Gravity.BOTTOM,
     * and any other side value throws.
     */
    fun gravity(): Int {
        var result = 0
        if (side === MenuSide.LEFT) {
            result = Gravity.LEFT
            result = when (position) {
                MenuPosition.FULLSCREEN -> result or Gravity.TOP
                MenuPosition.CENTER -> result or Gravity.CENTER_VERTICAL
                MenuPosition.BOTTOM -> result or Gravity.BOTTOM
                else -> result or Gravity.TOP
            }
        } else if (side === MenuSide.RIGHT) {
            result = Gravity.RIGHT
            result = when (position) {
                MenuPosition.FULLSCREEN -> result or Gravity.TOP
                MenuPosition.CENTER -> result or Gravity.CENTER_VERTICAL
                MenuPosition.BOTTOM -> result or Gravity.BOTTOM
                else -> result or Gravity.TOP
            }
        } else {
            throw NoWhenBranchMatchedException()
        }

        return result
    }

    /**
     * The result is in pixels. For a width of 80 at density 2, swipe gives 160 and the other
     * triggers give 160 + 10 × 2 = 180.
     */
    fun menuWidth() = if (trigger === OpenTrigger.SWIPE) (density() * layoutType.width) else ((density() * layoutType.width) + (margin.toFloat() * density()))


    fun loadSettings() {
        // Any value other than "left" selects RIGHT.
        side = if (appSettings().fmenuPosition == "left") MenuSide.LEFT else MenuSide.RIGHT
        trigger = when (appSettings().fmenuOpener) {
            "external" -> OpenTrigger.EXTERNAL
            "button" -> OpenTrigger.BUTTON
            else -> OpenTrigger.SWIPE
        }
        layoutType = MenuLayout.fromKey(appSettings().fmenuType)
        position = when (appSettings().fmenuSize) {
            "top" -> MenuPosition.TOP
            "center" -> MenuPosition.CENTER
            "bottom" -> MenuPosition.BOTTOM
            else -> MenuPosition.FULLSCREEN
        }
        // A setting of 90 becomes 0.9.
        alpha = appSettings().fmenuAlpha.toFloat() / 100
        backgroundColor = appSettings().fmenuColor
        enabled = appSettings().floatingMenuEnabled
        landscapeEnabled = appSettings().fmenuLandscape
        portraitEnabled = appSettings().fmenuPortrait
    }

    fun updateVisibility() {
        if (cancelled) return

        FaLog.info("FLOATING MENU: {}, {}, {}", enabled, landscapeEnabled, portraitEnabled)

        if (!enabled) {
            removeMenu()
            menuWindow.removeHandle()
            return
        }

        menuWindow.loadSettings()
        menuWindow.updateLayoutParams()
        if (menuWindow.visible) {
            menuWindow.show()
            menuWindow.refresh()
        } else {
            menuWindow.removeHandle()
        }

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Width greater than or equal to height counts as landscape, so a square display uses the
        // landscape flag.
        if (metrics.widthPixels >= metrics.heightPixels) {
            if (landscapeEnabled && enabled) {
                show()
                refreshItems()
                updateView()
            } else {
                removeMenu()
                menuWindow.removeHandle()
            }
        } else {
            if (portraitEnabled && enabled) {
                show()
                refreshItems()
                updateView()
            } else {
                removeMenu()
                menuWindow.removeHandle()
            }
        }
    }

    fun updateLayoutParams() {
        layoutParams.gravity = gravity()
        layoutParams.y = 0
        // Places the window so its start is shifted by menuWidth past its gravity edge.
        layoutParams.x = -menuWidth().toInt()
        layoutParams.width = (density() * layoutType.width + margin.toFloat() * density()).toInt()
        layoutParams.height = if (position == MenuPosition.FULLSCREEN) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.alpha = ArrayUtils.toWindowAlpha(alpha)
        // Dividing by the window alpha makes window alpha × list alpha come out at the configured
        // alpha.
        if (absListView != null) absListView!!.alpha = alpha.coerceIn(0f, 1f) / ArrayUtils.toWindowAlpha(alpha)
        // The layout starts almost invisible; only the alpha set here and in hideAnimated is
        // visible in this class.
        linearLayout.alpha = 0.05f
        needsLayout = false
    }

    fun reload() {
        // The old layout is detached before linearLayout is replaced. Otherwise the old view would
        // stay attached with nothing referring to it.
        removeMenu()
        loadSettings()
        linearLayout = buildLayout()
        refreshItems()
        updateVisibility()
    }

    fun removeMenu() {
        try {
            // Removing a layout that is not attached throws, and that exception is swallowed here.
            windowManager.removeView(linearLayout)
        } catch (e: Exception) {
        }

    }

    fun updateView() {
        if (enabled) {
            try {
                windowManager.updateViewLayout(linearLayout, layoutParams)
            } catch (e: Exception) {
            }

        } else {
            removeMenu()
        }
    }

    /**
     * Only the "05_toggleQli" tools item is relabelled, to disable or enable depending on
     * quickLaunchEnabled. After that, the adapter is told to redraw.
     */
    fun refreshItems() {
        try {
            for (i in items) {
                when {
                    i.type === ItemType.TOOLS -> when {
                        i.internalName == "05_toggleQli" -> if (appSettings().quickLaunchEnabled) {
                            i.resolvedName = (contextHolder.primary as Context).getString(R.string.app_qa_disable_ficon)
                        } else {
                            i.resolvedName = (contextHolder.primary as Context).getString(R.string.app_qa_enable_ficon)
                        }
                    }
                }
            }

            // The adapter is notified only when a list view exists and its adapter is a
            // BaseAdapter.
            val adapter = if (absListView != null) absListView!!.adapter as? BaseAdapter else null
            adapter?.notifyDataSetChanged()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun appSettings(): AppSettings = AppSettings.getInstance()

}
