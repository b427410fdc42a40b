/*
 * A single-line EditText styled from the theme, with edit background, text and hint colours,
 * normal font size and 8 dp padding on every side. Each constructor resolves the theme, captures
 * the text style, initialises ThemeStyler's density from the context, styles the view, and finally
 * hands the captured style back to applyTextStyle with false. recolorizeForTheme repeats only the
 * colour and size steps. A later theme switch therefore keeps the padding computed from the
 * density at construction.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import com.selvalix.android.flapps.design.Theme
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaEditText : EditText {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val label = ThemeStyler.label
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val viewState = ThemeStyler.extractTextStyle(this)
        // Must run before density is read on the next line, because the padding depends on that
        // value.
        ThemeStyler.initDensity(context)
        val density = ThemeStyler.density
        // setBackgroundColor replaces the default EditText background with a flat theme colour.
        setBackgroundColor(theme.appEditBackground)
        setTextColor(theme.appEditText)
        setHintTextColor(theme.appEditHint)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        // 8 dp converted to pixels and truncated by toInt. Density 2.625 gives 21.0, so 21 px;
        // density 1.5 gives 12 px; density 1.33 gives 10.64, so 10 px.
        val padding = (8F * density).toInt()
        setPadding(padding, padding, padding, padding)
        // Both line settings are applied after the superclass constructor, so they override any
        // line limits set in XML.
        maxLines = 1
        isSingleLine = true
        ThemeStyler.applyTextStyle(this, viewState, false)
    }

    /**
     * Reapplies colours and the normal font size for another theme; padding and line mode stay
     * as built.
     */
    fun recolorizeForTheme(theme: Theme) {
        setBackgroundColor(theme.appEditBackground)
        setTextColor(theme.appEditText)
        setHintTextColor(theme.appEditHint)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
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
        setTextColor(theme.appEditText)
        setHintTextColor(theme.appEditHint)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
        val padding = (8F * density).toInt()
        setPadding(padding, padding, padding, padding)
        maxLines = 1
        isSingleLine = true
        ThemeStyler.applyTextStyle(this, viewState, false)
    }
}
