/*
 * A TextView that takes the theme from a ThemeProvider context, or else from ThemeStyler.theme, in
 * every constructor, then applies its app text color and normal font size. The text style is
 * captured before those changes and reapplied after them.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import com.selvalix.android.flapps.design.Theme

import unnamed.ThemeStyler
import unnamed.ThemeProvider

class FaTextView : TextView {

    constructor(context: Context) : super(context) {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        // This runs after super has read the XML attributes, so any textColor or textSize from the
        // layout or style is overridden here.
        setTextColor(theme.appText)
        // The size is in SP units, so it follows the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.appText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.appText)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }
}
