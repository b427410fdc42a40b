/*
 * A single-line EditText that matches FaEditText in background, hint colour, font size, padding
 * and line mode, except that its text uses the theme's red text colour. The three constructors run
 * the same sequence: resolve the theme, capture the text style, initialise density, style the
 * view, then restore the style through applyTextStyle. There is no recolorize method, so the red
 * colour and the other settings stay as they were when the view was built.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaEditTextRed : EditText {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val viewState = ThemeStyler.extractTextStyle(this)
        ThemeStyler.initDensity(context)
        val density = ThemeStyler.density
        setBackgroundColor(theme.appEditBackground)
        // appRedText is the only difference from FaEditText; the hint keeps the ordinary edit hint
        // colour.
        setTextColor(theme.appRedText)
        setHintTextColor(theme.appEditHint)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        // 8 dp in pixels, truncated: density 2.625 gives 21 px.
        val padding = (8F * density).toInt()
        setPadding(padding, padding, padding, padding)
        maxLines = 1
        isSingleLine = true
        // Runs after the colour, size, padding and line settings, using the style captured before
        // any of them.
        ThemeStyler.applyTextStyle(this, viewState, false)
    }

    constructor(context: Context) : super(context) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val viewState = ThemeStyler.extractTextStyle(this)
        ThemeStyler.initDensity(context)
        val density = ThemeStyler.density
        setBackgroundColor(theme.appEditBackground)
        setTextColor(theme.appRedText)
        setHintTextColor(theme.appEditHint)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        val padding = (8F * density).toInt()
        setPadding(padding, padding, padding, padding)
        maxLines = 1
        isSingleLine = true
        ThemeStyler.applyTextStyle(this, viewState, false)
    }

    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(context, attributeSet, def) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val viewState = ThemeStyler.extractTextStyle(this)
        ThemeStyler.initDensity(context)
        val density = ThemeStyler.density
        setBackgroundColor(theme.appEditBackground)
        setTextColor(theme.appRedText)
        setHintTextColor(theme.appEditHint)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        val padding = (8F * density).toInt()
        setPadding(padding, padding, padding, padding)
        maxLines = 1
        isSingleLine = true
        ThemeStyler.applyTextStyle(this, viewState, false)
    }
}
