/*
 * A TextView in the theme's muted text color at the normal font size. Every constructor takes the
 * theme from a ThemeProvider context, or else ThemeStyler.theme. The text style is captured before
 * these settings and reapplied after them.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import com.selvalix.android.flapps.design.Theme

import unnamed.ThemeStyler
import unnamed.ThemeProvider

class FaTextViewMuted : TextView{


    constructor(context: Context) : super(context)
    {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        // Read before the color and size calls, so applyTextStyle can restore it at the end of the
        // constructor.
        val ttb = ThemeStyler.extractTextStyle(this);
        // Set after super has applied XML attributes, so a textColor given in a layout or style is
        // overridden by appMutedText.
        setTextColor(theme.appMutedText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.appMutedText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.appMutedText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }
}
