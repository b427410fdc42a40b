/*
 * An AutoCompleteTextView that styles itself at construction as a single-line, themed search field
 * with a transparent drop-down 150 dp high. The three constructors repeat the same steps. They
 * take the theme from the context if it is a ThemeProvider and otherwise from ThemeStyler.theme.
 * They save the text style, set sizes and colours scaled by density, and restore the style.
 * showHistory opens the suggestion list and runs filtering only when the field holds text that is
 * not blank.
 */
package fa

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView

import unnamed.ThemeProvider
import unnamed.ThemeStyler
import unnamed.ThemeStyler.applyTextStyle
import unnamed.ThemeStyler.extractTextStyle
import unnamed.ThemeStyler.initDensity

open class FaAutoComplete: AutoCompleteTextView {

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {

        // For a context that is not a ThemeProvider, the safe cast yields null, so the shared
        // ThemeStyler.theme is used.
        val dh = context as? ThemeProvider
        val theme = dh?.theme ?: ThemeStyler.theme
        // The style is captured before the setters below and reapplied by applyTextStyle at the
        // end.
        val viewState = extractTextStyle(this)
        initDensity(context)
        // Inside run, this is the density Float, so the bare setters below still target the view,
        // while 150f * this is in pixels. For example, density 3 gives a drop-down 450 px high.
        ThemeStyler.density.run {

            dropDownHeight = (150f * this).toInt()
            // A ColorDrawable of 0 is fully transparent, so the list shows no background of its
            // own.
            setDropDownBackgroundDrawable(ColorDrawable(0))
            imeOptions = EditorInfo.IME_ACTION_SEARCH

            setBackgroundColor(theme.appEditBackground)
            setTextColor(theme.appEditText)
            setHintTextColor(theme.appEditHint)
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
     * Same setup as the constructor above, for creation from code without attributes.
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

            setBackgroundColor(theme.appEditBackground)
            setTextColor(theme.appEditText)
            setHintTextColor(theme.appEditHint)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
            (8f * this).toInt().run {
                setPadding(this, this, this, this)
            }
            maxLines = 1
            isSingleLine = true
        }
        applyTextStyle(this, viewState, false)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {

        val dh = context as? ThemeProvider
        val theme = dh?.theme ?: ThemeStyler.theme
        val viewState = extractTextStyle(this)
        initDensity(context)
        ThemeStyler.density.run {

            dropDownHeight = (150f * this).toInt()
            setDropDownBackgroundDrawable(ColorDrawable(0))
            imeOptions = EditorInfo.IME_ACTION_SEARCH

            setBackgroundColor(theme.appEditBackground)
            setTextColor(theme.appEditText)
            setHintTextColor(theme.appEditHint)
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
     * The drop-down is shown right away. It is filtered with the current text only when that text
     * contains a character other than whitespace.
     */
    fun showHistory() {
        showDropDown()
        val editable = text
        val value = editable.toString()
        var start = 0
        // For empty text, end starts at -1 and the loop never runs, so subSequence(0, 0) is empty
        // and no filtering happens.
        var end = value.length - 1
        var startReached = false

        // Trim leading and trailing whitespace
        while (start <= end) {
            // Any character at or below the space code counts as whitespace. start moves right
            // until it reaches such a character that isn't whitespace, then end moves left.
            // Example: "  ab " gives start 2 and end 3, so the result is "ab". For "   ", start
            // passes end and the result is empty.
            val mightCut = if (!startReached) value[start] else value[end]
            val isWhitespace = mightCut <= ' '
            if (!startReached) {
                if (!isWhitespace) startReached = true else start++
            } else {
                if (isWhitespace) --end else break
            }
        }
        val hasNoText = value.subSequence(start, end + 1).toString().length <= 0

        // The untrimmed editable is passed to the filter. Trimming only decides whether filtering
        // runs at all.
        if (!hasNoText) performFiltering(editable, 0)
    }
}
