/*
 * A TextView in the theme's panel text color at the normal font size. Every constructor takes the
 * theme from a ThemeProvider context, or else ThemeStyler.theme, capturing the text style first
 * and reapplying it last. recolorizeForTheme later swaps the color and size for a new theme.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import com.selvalix.android.flapps.design.Theme

import unnamed.ThemeStyler
import unnamed.ThemeProvider

class FaTextViewPanel : TextView {

    constructor(context: Context) : super(context)
    {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        // Overrides any XML textColor, since super has already applied the attributes.
        setTextColor(theme.appPanelText);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.appPanelText);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.appPanelText);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }

    /**
     * Applies the new theme's color and normal font size, and does not apply the saved text style
     * again.
     */
    fun recolorizeForTheme(theme : Theme)
    {
        // Only color and size change here; everything else set at construction stays as it was.
        setTextColor(theme.appPanelText);
        // The size is set again, so moving to a theme with a different fontSizeNormal also resizes
        // the text, for example from 14 to 16 sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal.toFloat());
    }
}
