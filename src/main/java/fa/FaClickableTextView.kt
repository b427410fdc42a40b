/*
 * A TextView styled from the theme with text colour, normal font size in sp and a two-colour
 * content background. Each constructor reads the view's text style through
 * ThemeStyler.extractTextStyle before changing anything. It then passes that style back to
 * ThemeStyler.applyTextStyle as its last step, with true as the flag; the edit fields in this
 * package pass false instead.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaClickableTextView : TextView {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        // Captured before the colour, size and background change below, so it holds the state the
        // superclass constructor left, including anything from XML.
        val viewState = ThemeStyler.extractTextStyle(this)
        setTextColor(theme.appText)
        // The size is read as scaled pixels, so it follows the user's font scale: for example, a
        // value of 14 at a font scale of 1.3 takes the space of 18.2 unscaled sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        background = ThemeStyler.createStateColorDrawable(theme.appContent, theme.appContentHighlight)
        // Runs last so that the captured style is applied after the theme colour and size.
        ThemeStyler.applyTextStyle(this, viewState, true)
    }

    constructor(context: Context) : super(context) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val viewState = ThemeStyler.extractTextStyle(this)
        setTextColor(theme.appText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        background = ThemeStyler.createStateColorDrawable(theme.appContent, theme.appContentHighlight)
        ThemeStyler.applyTextStyle(this, viewState, true)
    }

    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(context, attributeSet, def) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val viewState = ThemeStyler.extractTextStyle(this)
        setTextColor(theme.appText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        background = ThemeStyler.createStateColorDrawable(theme.appContent, theme.appContentHighlight)
        ThemeStyler.applyTextStyle(this, viewState, true)
    }

}
