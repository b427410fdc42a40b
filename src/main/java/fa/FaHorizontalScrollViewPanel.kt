/*
 * A HorizontalScrollView filled with the theme's panel button background colour. Each constructor
 * only resolves the theme and sets that one flat colour; there is no click state, no state
 * drawable and no way to recolour it later.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaHorizontalScrollViewPanel : HorizontalScrollView {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // The theme comes from a ThemeProvider context when available and from ThemeStyler.theme
        // otherwise. The colour set here overrides any background given in XML.
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        setBackgroundColor(theme.appPanelButtonBackground)
    }

    constructor(context: Context) : super(context) {
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        setBackgroundColor(theme.appPanelButtonBackground)
    }

    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(context, attributeSet, def) {
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        setBackgroundColor(theme.appPanelButtonBackground)
    }

}
