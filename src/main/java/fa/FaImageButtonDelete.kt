/*
 * An ImageButton that shows a fixed erase icon tinted with the theme's delete color. Its
 * background is transparent and switches by state to the content highlight color, and it is padded
 * by 3 density-scaled pixels. It styles the view directly rather than through ButtonTools, and
 * each constructor repeats the same sequence.
 */
package fa

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView

import com.selvalix.android.flapps.R

import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaImageButtonDelete : ImageButton {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme

        // The text style is captured before the tint, icon and background change and is handed to
        // applyTextStyle afterwards; keeping this first means the capture sees the view before any
        // of those changes.
        val stateBefore = ThemeStyler.extractTextStyle(this)
        // SRC_IN keeps the icon's alpha shape and replaces its colors with the delete color.
        this.setColorFilter(theme.appDeleteColor, PorterDuff.Mode.SRC_IN)
        this.scaleType = ImageView.ScaleType.FIT_CENTER
        this.background = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, theme.appContentHighlight)
        this.setImageResource(R.drawable.icon_erase)
        // Clearing the state list animator drops any animation the button style attached to state
        // changes.
        this.stateListAnimator = null

        ThemeStyler.applyTextStyle(this, stateBefore, true)
        // Density is read straight from the display metrics rather than from ThemeStyler; at
        // density 2.0 this gives 6 px on every side.
        val pad = (3 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    constructor(context: Context) : super(context) {
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme

        val stateBefore = ThemeStyler.extractTextStyle(this)
        this.setColorFilter(theme.appDeleteColor, PorterDuff.Mode.SRC_IN)
        this.scaleType = ImageView.ScaleType.FIT_CENTER
        this.background = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, theme.appContentHighlight)
        this.setImageResource(R.drawable.icon_erase)
        this.stateListAnimator = null

        ThemeStyler.applyTextStyle(this, stateBefore, true)
        val pad = (3 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme

        val stateBefore = ThemeStyler.extractTextStyle(this)
        this.setColorFilter(theme.appDeleteColor, PorterDuff.Mode.SRC_IN)
        this.scaleType = ImageView.ScaleType.FIT_CENTER
        this.background = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, theme.appContentHighlight)
        this.setImageResource(R.drawable.icon_erase)
        this.stateListAnimator = null

        ThemeStyler.applyTextStyle(this, stateBefore, true)
        val pad = (3 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }
}
