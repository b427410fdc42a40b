/*
 * Checkbox whose button drawable is built from a star icon in the theme's accent color, over a
 * content-colored background with a highlight state. All three constructors delegate to init,
 * which takes the theme from a ThemeProvider context or falls back to ThemeStyler.theme.
 */
package fa

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.CheckBox

import com.selvalix.android.flapps.R

import unnamed.ThemeProvider
import unnamed.ThemeStyler

/** Checkbox with star */
class FaCheckboxStar : CheckBox {
    constructor(context: Context) : super(context) {
        init(context)
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }


    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        val theme = (context as? ThemeProvider)?.theme
            ?: ThemeStyler.theme
        background = ThemeStyler.createStateColorDrawable(theme.appContent,
            theme.appContentHighlight
        )

        // Both drawables come from the same star icon and accent color and differ only in the last
        // argument, 80 versus 255. createCheckedStateDrawable receives d first and sd second.
        val d: Drawable = getAccentedDrawable(context, R.drawable.icon_star, theme.appAccent, 80)
        val sd: Drawable = getAccentedDrawable(context, R.drawable.icon_star, theme.appAccent, 255)

        buttonDrawable = ThemeStyler.createCheckedStateDrawable(d, sd)
    }

}
