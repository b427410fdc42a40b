/*
 * A CheckBox that takes its background and its tick image from the active theme, not from XML.
 * Each of the three constructors resolves the theme the same way and then sets two things: a
 * background built from transparent and the content-highlight colour, and a button drawable built
 * from two variants of the tick icon in the accent colour. The steps are the same in every
 * constructor, so a change to one must be copied to the other two.
 */
package fa

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.CheckBox
import com.selvalix.android.flapps.R
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaCheckboxTick : CheckBox {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val label = ThemeStyler.label
        // The theme comes from the context when the context is a ThemeProvider and its theme is
        // non-null. For any other context the safe cast yields null and ThemeStyler.theme is used.
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        // Set after the superclass constructor has applied XML attributes, so this replaces any
        // android:background given in the layout.
        background = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, theme.appContentHighlight)
        // The two tick drawables differ only in the last argument, 80 and then 255, and are passed
        // to createCheckedStateDrawable in that order.
        buttonDrawable = ThemeStyler.createCheckedStateDrawable(
            getAccentedDrawable(context, R.drawable.icon_tick, theme.appAccent, 80),
            getAccentedDrawable(context, R.drawable.icon_tick, theme.appAccent, 255)
        )
    }

    constructor(context: Context) : super(context) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        background = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, theme.appContentHighlight)
        buttonDrawable = ThemeStyler.createCheckedStateDrawable(
            getAccentedDrawable(context, R.drawable.icon_tick, theme.appAccent, 80),
            getAccentedDrawable(context, R.drawable.icon_tick, theme.appAccent, 255)
        )
    }

    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(context, attributeSet, def) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        background = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, theme.appContentHighlight)
        buttonDrawable = ThemeStyler.createCheckedStateDrawable(
            getAccentedDrawable(context, R.drawable.icon_tick, theme.appAccent, 80),
            getAccentedDrawable(context, R.drawable.icon_tick, theme.appAccent, 255)
        )
    }

}
