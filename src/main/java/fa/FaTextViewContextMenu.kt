/*
 * A single-line TextView for context-menu entries, styled in every constructor from the theme of a
 * ThemeProvider context, or else ThemeStyler.theme. It gets the menu text color, a background
 * built from the menu background and highlight colors, and the context-menu font size. The text
 * style is captured first and reapplied last, so these settings do not replace it.
 */
package fa

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import com.selvalix.android.flapps.design.Theme

import unnamed.ThemeStyler
import unnamed.ThemeProvider

class FaTextViewContextMenu : TextView{

    constructor(context: Context) : super(context)
    {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.cmenuTextColor)
        // setSingleLine and maxLines = 1 keep the text on one line. Long text ends in a marquee,
        // which scrolls only while the view is selected or focused.
        setSingleLine();
        maxLines = 1;
        ellipsize = TextUtils.TruncateAt.MARQUEE;
        // Replaces any background from XML with the drawable ThemeStyler builds from the two menu
        // colors.
        background = ThemeStyler.createStateColorDrawable(theme.cmenuBackgroundColor, theme.cmenuHighlightColor);
        // The size is in SP and is set after super, so an XML textSize is overridden.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeContextMenu.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.cmenuTextColor)
        setSingleLine();
        maxLines = 1;
        ellipsize = TextUtils.TruncateAt.MARQUEE;
        background = ThemeStyler.createStateColorDrawable(theme.cmenuBackgroundColor, theme.cmenuHighlightColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeContextMenu.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val theme : Theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme
        val ttb = ThemeStyler.extractTextStyle(this);
        setTextColor(theme.cmenuTextColor)
        setSingleLine();
        maxLines = 1;
        ellipsize = TextUtils.TruncateAt.MARQUEE;
        background = ThemeStyler.createStateColorDrawable(theme.cmenuBackgroundColor, theme.cmenuHighlightColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeContextMenu.toFloat());
        ThemeStyler.applyTextStyle(this, ttb, true);
    }
}
