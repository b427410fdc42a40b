/*
 * Every constructor styles the TextView the same way. It takes the theme from the context if the
 * context is a ThemeProvider, otherwise the shared ThemeStyler.theme. It sets the theme's
 * appRedText colour and fontSizeNormal size. Then it passes a style snapshot taken beforehand to
 * ThemeStyler.applyTextStyle.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaTextViewRed : TextView {

    constructor(context: Context) : super(context) {

        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        // This runs before setTextColor and setTextSize, so whatever it reads comes from the view
        // as the super constructor left it.
        val defaultValues = ThemeStyler.extractTextStyle(this)

        setTextColor(theme.appRedText)
        // The size is in sp, so the user's font scale multiplies it when it is converted to
        // pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)

        ThemeStyler.applyTextStyle(this, defaultValues, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val defaultValues = ThemeStyler.extractTextStyle(this)

        setTextColor(theme.appRedText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)

        ThemeStyler.applyTextStyle(this, defaultValues, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val defaultValues = ThemeStyler.extractTextStyle(this)

        setTextColor(theme.appRedText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)

        ThemeStyler.applyTextStyle(this, defaultValues, true)
    }
}
