/*
 * A TextView drawn in the theme's edit colors. Every constructor resolves the theme from a
 * ThemeProvider context, or else ThemeStyler.theme, then sets the edit text color, a solid edit
 * background color and the smaller font size. The text style read before these changes is
 * reapplied afterwards.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import com.selvalix.android.flapps.design.Theme

import unnamed.ThemeStyler
import unnamed.ThemeProvider

class FaTextViewEditColored : TextView{

    constructor(context: Context) : super(context) {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.appEditText)
        // A flat color that replaces any background from XML attributes or the default style.
        setBackgroundColor(theme.appEditBackground)
        // The smaller font is in SP units; because this runs after super, an XML textSize is
        // overridden.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.appEditText)
        setBackgroundColor(theme.appEditBackground)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.appEditText)
        setBackgroundColor(theme.appEditBackground)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }
}
