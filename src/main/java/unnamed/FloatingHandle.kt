/*
 * Shows a small translucent chevron tab as an overlay window on the left or right screen edge,
 * with its touches handled by TouchHandler. Settings decide whether it appears, which side it sits
 * on and its height as a fraction of the screen. The constructor loads them before building the
 * view because the chevron direction depends on the side. show computes the layout and adds the
 * view, while refresh reapplies the current params or removes the view when it should not be
 * shown.
 */
package unnamed

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.ImageView
import com.selvalix.android.flapps.R

class FloatingHandle(val context: Context) {

    val layoutParams: WindowManager.LayoutParams
    val windowManager: WindowManager
    var handleView: ImageView
    /**
     * Platform touch slop in pixels, the distance a finger may move before the gesture counts as a
     * drag.
     */
    val touchSlop: Int
    var visible: Boolean = false
    /**
     * Vertical position as a fraction of screen height, measured up from the bottom edge because
     * of the BOTTOM gravity.
     */
    var yRatio: Float = 0.toFloat()
    var touchStartX: Int = 0
    var touchStartY: Float = 0.toFloat()
    var dragging: Boolean = false
    var dragStartY: Int = 0
    var side: MenuSide = MenuSide.LEFT
    var screenHeight: Int = 0
    /**
     * When set, show returns at once, and nothing in this class sets it.
     */
    var hidden: Boolean = false

    init {
        // NOT_TOUCH_MODAL passes touches outside the tab to the windows behind it, and
        // NOT_FOCUSABLE leaves key input with the app underneath.
        this.layoutParams = WindowManager.LayoutParams(0, 0, 0, 0,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                PixelFormat.TRANSLUCENT)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_PHONE is not allowed for overlays from Android O on, so
            // TYPE_APPLICATION_OVERLAY replaces it there.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }

        this.windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        this.touchSlop = ViewConfiguration.get(this.context).scaledTouchSlop
        // Must run before createHandle, which reads side to pick the chevron.
        loadSettings()
        this.handleView = createHandle()
    }

    fun show() {
        if (hidden) return

        if (!visible) {
            removeHandle()
            return
        }

        // Exceptions from addView are swallowed, so show never throws to its caller.
        try {
            updateLayoutParams()
            windowManager.addView(handleView, layoutParams)
        } catch (ignored: Exception) {
        }

    }

    fun createHandle(): ImageView {
        val result = ImageView(context)

        result.setBackgroundColor(0xFF_BBBBBB.toInt())
        result.isFocusable = true
        result.isClickable = true

        if (side == MenuSide.LEFT) {
            result.setImageResource(R.drawable.icon_chevron_right)
        } else {
            result.setImageResource(R.drawable.icon_chevron_left)
        }

        result.scaleType = ImageView.ScaleType.CENTER_INSIDE
        result.setColorFilter(0xFF_151515.toInt(), PorterDuff.Mode.SRC_IN)
        result.setOnTouchListener(TouchHandler(3, this))

        return result
    }

    fun loadSettings() {
        // Any opener value other than "button" hides the handle, and any position other than
        // "left" puts it on the right.
        visible = AppSettings.getInstance().fmenuOpener == "button"
        side = if (AppSettings.getInstance().fmenuPosition == "left") MenuSide.LEFT else MenuSide.RIGHT

        val prefs = Preferences.get(context, "General")
        // A missing key gives 0, which places the handle at the bottom edge.
        yRatio = prefs.getFloat("FMENU_BUTTON_Y", 0f)

    }

    fun updateLayoutParams() {
        val displaymetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displaymetrics)
        screenHeight = displaymetrics.heightPixels

        val gravity: Int
        when (side) {
            MenuSide.LEFT -> gravity = Gravity.BOTTOM or Gravity.LEFT
            MenuSide.RIGHT -> gravity = Gravity.BOTTOM or Gravity.RIGHT
        }

        layoutParams.gravity = gravity
        // For example, yRatio 0.25 on a screen 2000 px tall gives y = 500, which is 500 px above
        // the bottom.
        layoutParams.y = (yRatio * screenHeight).toInt()
        layoutParams.x = 0

        // The tab is 20 by 40 dp, so at density 2.0 it is 40 by 80 px.
        layoutParams.width = (20f * context.resources.displayMetrics.density).toInt()
        layoutParams.height = (40f * context.resources.displayMetrics.density).toInt()

        layoutParams.alpha = 0.75f
    }

    fun removeHandle() {
        try {
            windowManager.removeView(handleView)
        } catch (ignored: Exception) {
        }

    }

    /**
     * Reapplies layoutParams as they stand without recomputing them, so updateLayoutParams must
     * run first for new settings to take effect.
     */
    fun refresh() {
        if (visible) {
            try {
                windowManager.updateViewLayout(handleView, layoutParams)
            } catch (ignored: Exception) {
            }

        } else {
            removeHandle()
        }
    }


}
