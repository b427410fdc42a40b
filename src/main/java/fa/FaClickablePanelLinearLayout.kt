/*
 * A clickable, focusable LinearLayout painted with the theme's panel colours, which can be
 * repainted when the theme changes after construction. The constructors resolve the theme from a
 * ThemeProvider context or fall back to ThemeStyler.theme. recolorizeForTheme instead takes an
 * explicit Theme and repeats the same background and click steps, so both paths must change
 * together if the colours change.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.selvalix.android.flapps.design.Theme
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaClickablePanelLinearLayout : LinearLayout {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        // Panel background first, active panel button background second; this overrides any
        // background set in XML.
        background = ThemeStyler.createStateColorDrawable(theme.appPanelBackground, theme.appPanelButtonActiveBackground)
        isClickable = true
        isFocusable = true
    }

    /**
     * Builds a fresh background from the given theme's panel colours and sets clickable and
     * focusable again. It touches nothing else, so calling it more than once gives the same result
     * as calling it once.
     */
    fun recolorizeForTheme(theme: Theme) {
        val label = ThemeStyler.label
        background = ThemeStyler.createStateColorDrawable(theme.appPanelBackground, theme.appPanelButtonActiveBackground)
        isClickable = true
        isFocusable = true
    }

    constructor(context: Context) : super(context) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        background = ThemeStyler.createStateColorDrawable(theme.appPanelBackground, theme.appPanelButtonActiveBackground)
        isClickable = true
        isFocusable = true
    }

    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(context, attributeSet, def) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        background = ThemeStyler.createStateColorDrawable(theme.appPanelBackground, theme.appPanelButtonActiveBackground)
        isClickable = true
        isFocusable = true
    }

}
