/*
 * A FaAutoComplete that uses the theme's panel edit colours for background, text and hint instead
 * of the plain edit colours. Each constructor first runs the matching FaAutoComplete constructor,
 * which already performs the full setup. It then repeats the same theme lookup, text-style save
 * and restore, sizes and drop-down settings. Only the three colour setters differ, and the panel
 * colours take effect because they are set last.
 */
package fa

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.inputmethod.EditorInfo

import unnamed.ThemeProvider
import unnamed.ThemeStyler
import unnamed.ThemeStyler.applyTextStyle
import unnamed.ThemeStyler.extractTextStyle
import unnamed.ThemeStyler.initDensity

class FaAutoCompletePanel: FaAutoComplete {

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {

        val dh = context as? ThemeProvider
        val theme = dh?.theme ?: ThemeStyler.theme
        // Runs after the superclass constructor has finished, so the style captured here is the
        // one the superclass restored.
        val viewState = extractTextStyle(this)
        initDensity(context)
        ThemeStyler.density.run {

            dropDownHeight = (150f * this).toInt()
            setDropDownBackgroundDrawable(ColorDrawable(0))
            imeOptions = EditorInfo.IME_ACTION_SEARCH

            // These three setters overwrite the plain edit colours that the superclass constructor
            // applied.
            setBackgroundColor(theme.appPanelEditBackground)
            setTextColor(theme.appPanelEditText)
            setHintTextColor(theme.appPanelEditHint)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
            (8f * this).toInt().run {
                setPadding(this, this, this, this)
            }
            maxLines = 1
            isSingleLine = true
        }
        applyTextStyle(this, viewState, false)
    }

    /**
     * Same override of the superclass styling, for creation from code.
     */
    constructor(context: Context): super(context) {

        val dh = context as? ThemeProvider
        val theme = dh?.theme ?: ThemeStyler.theme
        val viewState = extractTextStyle(this)
        initDensity(context)
        ThemeStyler.density.run {

            dropDownHeight = (150f * this).toInt()
            setDropDownBackgroundDrawable(ColorDrawable(0))
            imeOptions = EditorInfo.IME_ACTION_SEARCH

            setBackgroundColor(theme.appPanelEditBackground)
            setTextColor(theme.appPanelEditText)
            setHintTextColor(theme.appPanelEditHint)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
            (8f * this).toInt().run {
                setPadding(this, this, this, this)
            }
            maxLines = 1
            isSingleLine = true
        }
        applyTextStyle(this, viewState, false)
    }

    /**
     * Same override again, for the constructor that takes a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {

        val dh = context as? ThemeProvider
        val theme = dh?.theme ?: ThemeStyler.theme
        val viewState = extractTextStyle(this)
        initDensity(context)
        ThemeStyler.density.run {

            dropDownHeight = (150f * this).toInt()
            setDropDownBackgroundDrawable(ColorDrawable(0))
            imeOptions = EditorInfo.IME_ACTION_SEARCH

            setBackgroundColor(theme.appPanelEditBackground)
            setTextColor(theme.appPanelEditText)
            setHintTextColor(theme.appPanelEditHint)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
            (8f * this).toInt().run {
                setPadding(this, this, this, this)
            }
            maxLines = 1
            isSingleLine = true
        }
        applyTextStyle(this, viewState, false)
    }
}
