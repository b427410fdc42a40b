/*
 * Horizontal tab-like panel button: a single-line, end-ellipsized label, then an optional close
 * icon, over a state-dependent background with optional divider lines on its left and right edges.
 * All three constructors build the same children and finish with refreshCentralCloseState, which
 * reads a cached preference to decide whether the close icon shows. The background is always
 * rebuilt, not mutated. setLines stores the divider edges and calls normalBackground or
 * activeBackground according to the normalBackground flag. Those two methods set that flag
 * themselves, so whichever ran last decides the variant that later setLines calls recreate.
 */
package fa

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.selvalix.android.flapps.R

import kotlin.math.ceil

import unnamed.Preferences
import unnamed.ServiceConnectionManager
import unnamed.ThemeProvider
import unnamed.ThemeStyler

/**
 * The textView and imageButton initializers run after the LinearLayout super call and before each
 * constructor body. That is why the bodies can configure them, and why context is already
 * available to them.
 */
class FaButtonPanelWithLines : LinearLayout {

    /** Show close buttons */
    var showCrosses = true

    /** Normal (not active) background? */
    private var normalBackground: Boolean = true

    /** Is the divider line on left? */
    private var leftLineEnabled: Boolean = false

    /** Is the divider line on right? */
    private var rightLineEnabled: Boolean = false

    /** Listener which is executed when close button clicked */
    var closeListener: (() -> Unit)? = null

    /** Label showing the text */
    private val textView = TextView(context)

    /** Text in the button */
    var text: CharSequence
        get() = textView.text
        set(text) {
            // The label is the only storage, so reading text returns whatever the TextView
            // currently holds.
            textView.text = text
        }

    /** Close button */
    private val imageButton = ImageButton(context)



    constructor(context: Context) : super(context) {
        val theme = (context as? ThemeProvider)?.theme
                ?: ThemeStyler.theme

        // The call passes the same values the flags start with, so it builds the normal background
        // only when no background exists yet. A view that already has one keeps it.
        setLines(false, false)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        this.textView.ellipsize = TextUtils.TruncateAt.END
        this.textView.setLines(1)
        this.textView.setSingleLine()
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller)
        this.textView.typeface = Typeface.DEFAULT
        ThemeStyler.initDensity(context)
        // The label width is capped at 120 dp in pixels, for example 240 px at density 2.0. Longer
        // text is shortened by the END ellipsize.
        this.textView.maxWidth = (ThemeStyler.density * 120).toInt()
        this.textView.setTextColor(theme.appPanelButtonText)
        this.addView(textView)

        imageButton.setImageResource(R.drawable.icon_cancel)
        imageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // closeListener is read at click time, so a listener assigned after construction still
        // takes effect. While it is null, the click does nothing.
        imageButton.setOnClickListener { closeListener?.invoke() }
        ButtonTools.commonSettingsNoBg(theme, imageButton,
                theme.appPanelButtonText,
                theme.appPanelButtonBackground,
                theme.appPanelButtonHighlight)
        ThemeStyler.initDensity(context)
        val density = ThemeStyler.density
        // The close button is 24 dp wide and fills the row's height, with a 4 dp gap before it. At
        // density 2.0 that is 48 px and 8 px.
        val params = LinearLayout.LayoutParams((24 * density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        params.setMargins((4 * density).toInt(), 0, 0, 0)
        this.addView(imageButton, params)

        // This runs last because it changes the visibility of imageButton, which is only
        // configured and added just above.
        refreshCentralCloseState()

    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (context as? ThemeProvider)?.theme
                ?: ThemeStyler.theme

        // This body repeats the context-only constructor, so any change there must be made in all
        // three constructors.
        setLines(false, false)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        this.textView.ellipsize = TextUtils.TruncateAt.END
        this.textView.setLines(1)
        this.textView.setSingleLine()
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller)
        this.textView.typeface = Typeface.DEFAULT
        ThemeStyler.initDensity(context)
        this.textView.maxWidth = (ThemeStyler.density * 120).toInt()
        this.textView.setTextColor(theme.appPanelButtonText)
        this.addView(textView)

        imageButton.setImageResource(R.drawable.icon_cancel)
        imageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageButton.setOnClickListener { closeListener?.invoke() }
        ButtonTools.commonSettingsNoBg(theme, imageButton,
                theme.appPanelButtonText,
                theme.appPanelButtonBackground,
                theme.appPanelButtonHighlight)
        ThemeStyler.initDensity(context)
        val density = ThemeStyler.density
        val params = LinearLayout.LayoutParams((24 * density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        params.setMargins((4 * density).toInt(), 0, 0, 0)
        this.addView(imageButton, params)

        refreshCentralCloseState()

    }


    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val theme = (context as? ThemeProvider)?.theme
                ?: ThemeStyler.theme

        setLines(false, false)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        this.textView.ellipsize = TextUtils.TruncateAt.END
        this.textView.setLines(1)
        this.textView.setSingleLine()
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller)
        this.textView.typeface = Typeface.DEFAULT
        ThemeStyler.initDensity(context)
        this.textView.maxWidth = (ThemeStyler.density * 120).toInt()
        this.textView.setTextColor(theme.appPanelButtonText)
        this.addView(textView)

        imageButton.setImageResource(R.drawable.icon_cancel)
        imageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageButton.setOnClickListener { closeListener?.invoke() }
        ButtonTools.commonSettingsNoBg(theme, imageButton,
                theme.appPanelButtonText,
                theme.appPanelButtonBackground,
                theme.appPanelButtonHighlight)
        ThemeStyler.initDensity(context)
        val density = ThemeStyler.density
        val params = LinearLayout.LayoutParams((24 * density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        params.setMargins((4 * density).toInt(), 0, 0, 0)
        this.addView(imageButton, params)

        refreshCentralCloseState()

    }

    /**
     * Switches to the active look. Only the resting fill changes, to
     * appPanelButtonActiveBackground; the pressed fill and the divider color match
     * normalBackground.
     */
    fun activeBackground() {
        val theme = (context as? ThemeProvider)?.theme
                ?: ThemeStyler.theme

        // The flag is recorded so that a later setLines call rebuilds the active variant rather
        // than the normal one.
        this.normalBackground = false
        val layer0c = ColorDrawable(theme.appPanelButtonActiveBackground)
        val layer1c = ColorDrawable(theme.appPanelButtonDivider)
        val pressedc = ColorDrawable(theme.appPanelButtonHighlight)
        val pressedc1 = ColorDrawable(theme.appPanelButtonDivider)
        // In each LayerDrawable the divider color is the bottom layer and the fill is layer 1 on
        // top. Insetting the fill exposes the divider as a line on that edge.
        val d0 = LayerDrawable(arrayOf<Drawable>(layer1c, layer0c))
        val d1 = LayerDrawable(arrayOf<Drawable>(pressedc1, pressedc))

        // The inset is ceil(density) px on each enabled edge and 0 otherwise; for example, density
        // 1.5 gives a 2 px line. Top and bottom are never inset.
        d0.setLayerInset(1, if (leftLineEnabled) { ThemeStyler.initDensity(context); ceil(ThemeStyler.density.toDouble()).toInt() } else 0, 0, if (rightLineEnabled) { ThemeStyler.initDensity(context); ceil(ThemeStyler.density.toDouble()).toInt() } else 0, 0)
        d1.setLayerInset(1, if (leftLineEnabled) { ThemeStyler.initDensity(context); ceil(ThemeStyler.density.toDouble()).toInt() } else 0, 0, if (rightLineEnabled) { ThemeStyler.initDensity(context); ceil(ThemeStyler.density.toDouble()).toInt() } else 0, 0)

        val sld = StateListDrawable()
        sld.setExitFadeDuration(0)
        sld.setEnterFadeDuration(0)
        // StateListDrawable uses the first added entry whose states match, so focused, pressed and
        // activated all show d1.
        sld.addState(intArrayOf(android.R.attr.state_focused), d1)
        sld.addState(intArrayOf(android.R.attr.state_pressed), d1)
        sld.addState(intArrayOf(android.R.attr.state_activated), d1)
        // The empty state set matches every state, so it must stay last or it would hide the d1
        // entries.
        sld.addState(IntArray(0), d0)

        background = sld

    }

    /**
     * Builds the same layered, state-based drawable as activeBackground, but with
     * appPanelButtonBackground as the resting fill, and marks the normal variant as current.
     */
    fun normalBackground() {
        val theme = (context as? ThemeProvider)?.theme
                ?: ThemeStyler.theme

        this.normalBackground = true
        val layer0c = ColorDrawable(theme.appPanelButtonBackground)
        val layer1c = ColorDrawable(theme.appPanelButtonDivider)
        val pressedc = ColorDrawable(theme.appPanelButtonHighlight)
        val pressedc1 = ColorDrawable(theme.appPanelButtonDivider)
        val d0 = LayerDrawable(arrayOf<Drawable>(layer1c, layer0c))
        val d1 = LayerDrawable(arrayOf<Drawable>(pressedc1, pressedc))
        d0.setLayerInset(1, if (leftLineEnabled) { ThemeStyler.initDensity(context); ceil(ThemeStyler.density.toDouble()).toInt() } else 0, 0, if (rightLineEnabled) { ThemeStyler.initDensity(context); ceil(ThemeStyler.density.toDouble()).toInt() } else 0, 0)
        d1.setLayerInset(1, if (leftLineEnabled) { ThemeStyler.initDensity(context); ceil(ThemeStyler.density.toDouble()).toInt() } else 0, 0, if (rightLineEnabled) { ThemeStyler.initDensity(context); ceil(ThemeStyler.density.toDouble()).toInt() } else 0, 0)

        val sld = StateListDrawable()
        sld.setExitFadeDuration(0)
        sld.setEnterFadeDuration(0)
        sld.addState(intArrayOf(android.R.attr.state_focused), d1)
        sld.addState(intArrayOf(android.R.attr.state_pressed), d1)
        sld.addState(intArrayOf(android.R.attr.state_activated), d1)
        sld.addState(IntArray(0), d0)

        background = sld

    }

    /**
     * Shows or hides the close icon according to BROWSER_SINGLE_CLOSE in the General preferences,
     * and adjusts the horizontal padding to match.
     */
    fun refreshCentralCloseState() {

        val context = context
        // The preference is read once and cached
        if (!ServiceConnectionManager.browserSingleCloseLoaded) {
            // The loaded flag and the value live in ServiceConnectionManager, so all instances
            // share a single read. Later calls reuse the cached value instead of reading the
            // preference again. The default false keeps the close icon visible.
            ServiceConnectionManager.browserSingleCloseLoaded = true
            ServiceConnectionManager.browserSingleClose = Preferences.get(context, "General").getBoolean("BROWSER_SINGLE_CLOSE", false)
        }


        val single = ServiceConnectionManager.browserSingleClose
        ThemeStyler.initDensity(context)
        val density = ThemeStyler.density

        if (single) {
            this.imageButton.visibility = View.GONE
        } else {
            this.imageButton.visibility = View.VISIBLE
        }

        // Left padding is always 7 dp. Right padding is 7 dp when the icon is hidden and 1 dp when
        // it shows. At density 2.0 that gives 14 px and 14 px, or 14 px and 2 px.
        this.setPadding((7 * density).toInt(), 0, ((if (single) 7 else 1) * density).toInt(), 0)

    }


    /**
     * Sets which edges show a divider line and rebuilds the current background variant to match.
     */
    fun setLines(left: Boolean, right: Boolean) {
        // The rebuild is skipped only when both flags are unchanged and a background exists. The
        // null check lets the first call from a constructor build a background even though the
        // flags start false.
        if (left == this.leftLineEnabled && right == this.rightLineEnabled && background != null) {
            return
        }
        // The flags must be stored before the rebuild, because normalBackground and
        // activeBackground read them to compute the layer insets.
        leftLineEnabled = left
        rightLineEnabled = right
        if (normalBackground) {
            this.normalBackground()
        } else {
            this.activeBackground()
        }
    }
}
