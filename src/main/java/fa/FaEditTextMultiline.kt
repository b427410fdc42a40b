/*
 * The multi-line counterpart of FaEditText: it has the same theme colours, normal font size and 8
 * dp padding but does not limit input to one line. Each constructor captures the text style first,
 * initialises ThemeStyler's density before reading it, and ends by passing the captured style to
 * applyTextStyle with false. It has no recolorize method, so a theme change after construction
 * leaves its colours as they were until the view is rebuilt.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaEditTextMultiline : EditText {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val viewState = ThemeStyler.extractTextStyle(this)
        // Called before density is read, since the padding computed below depends on it.
        ThemeStyler.initDensity(context)
        val density = ThemeStyler.density
        setBackgroundColor(theme.appEditBackground)
        setTextColor(theme.appEditText)
        setHintTextColor(theme.appEditHint)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        // Truncated to whole pixels: density 3.0 gives 24 px and density 1.75 gives 14 px.
        val padding = (8F * density).toInt()
        setPadding(padding, padding, padding, padding)
        maxLines = 0
        // Assigning false keeps a text input type multi-line, so the field accepts line breaks.
        isSingleLine = false
        // Restores the style captured before the colour, size, padding and line changes.
        ThemeStyler.applyTextStyle(this, viewState, false)
    }

    constructor(context: Context) : super(context) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val viewState = ThemeStyler.extractTextStyle(this)
        ThemeStyler.initDensity(context)
        val density = ThemeStyler.density
        setBackgroundColor(theme.appEditBackground)
        setTextColor(theme.appEditText)
        setHintTextColor(theme.appEditHint)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        val padding = (8F * density).toInt()
        setPadding(padding, padding, padding, padding)
        maxLines = 0
        isSingleLine = false
        ThemeStyler.applyTextStyle(this, viewState, false)
    }

    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(context, attributeSet, def) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val viewState = ThemeStyler.extractTextStyle(this)
        ThemeStyler.initDensity(context)
        val density = ThemeStyler.density
        setBackgroundColor(theme.appEditBackground)
        setTextColor(theme.appEditText)
        setHintTextColor(theme.appEditHint)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        val padding = (8F * density).toInt()
        setPadding(padding, padding, padding, padding)
        maxLines = 0
        isSingleLine = false
        ThemeStyler.applyTextStyle(this, viewState, false)
    }
}
