/*
 * Each constructor sets the TextView's text to white and its size, in sp, to the smaller font size
 * of the ThemeProvider theme or of ThemeStyler.theme. Unlike the other text views, it does not
 * call ThemeStyler.applyTextStyle.
 */
package fa

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaVideoTextView : TextView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        // The provider's theme wins whenever the context implements ThemeProvider.
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme

        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller.toFloat())
    }

    constructor(context: Context) : super(context) {

        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme

        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller.toFloat())
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme

        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller.toFloat())
    }
}
