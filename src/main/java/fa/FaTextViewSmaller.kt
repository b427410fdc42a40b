/*
 * Each constructor applies the same styling. It uses the ThemeProvider theme if the context is
 * one, else ThemeStyler.theme. It sets that theme's appText colour and fontSizeSmaller size in sp.
 * It then calls ThemeStyler.applyTextStyle with the snapshot taken before those two setters ran.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaTextViewSmaller : TextView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        // The snapshot is taken before colour and size are changed, and that order is repeated in
        // every constructor.
        val defaultValues = ThemeStyler.extractTextStyle(this)

        setTextColor(theme.appText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller)

        ThemeStyler.applyTextStyle(this, defaultValues, true)
    }

    constructor(context: Context) : super(context) {

        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val defaultValues = ThemeStyler.extractTextStyle(this)

        setTextColor(theme.appText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller)

        ThemeStyler.applyTextStyle(this, defaultValues, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val defaultValues = ThemeStyler.extractTextStyle(this)

        setTextColor(theme.appText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller)

        ThemeStyler.applyTextStyle(this, defaultValues, true)
    }
}
