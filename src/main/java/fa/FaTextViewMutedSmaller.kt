/*
 * A TextView in the theme's muted text color at its smaller font size. Every constructor applies
 * these from a ThemeProvider context's theme, or else ThemeStyler.theme, with the text style
 * captured first and reapplied last.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import com.selvalix.android.flapps.design.Theme

import unnamed.ThemeStyler
import unnamed.ThemeProvider

class FaTextViewMutedSmaller : TextView {

    constructor(context: Context) : super(context)
    {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        // Set after super has read the attributes, so an XML textColor is overridden.
        setTextColor(theme.appMutedText)
        // fontSizeSmaller is read as SP: a value of 12 at density 2.0 and font scale 1.0 renders
        // at 24 px.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.appMutedText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.appMutedText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }
}
