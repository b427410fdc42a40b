/*
 * An ImageButton that styles itself at construction with the theme's accent color over the content
 * background and content highlight, then pads all four sides by 4 density-scaled pixels. Each of
 * the three view constructors runs the same steps: it resolves a theme, passes that theme and the
 * three colors to ButtonTools.commonSettings, and then sets the padding.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaImageButtonAccentIconOnly : ImageButton {

    constructor(context: Context) : super(context) {
        // The theme comes from a ThemeProvider context when there is one; a plain context, or a
        // provider whose theme is null, falls back to the shared ThemeStyler.theme.
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appAccent, theme.appContent, theme.appContentHighlight)

        // Density is read only after initDensity(context) has run. The product 4 * density is
        // truncated toward zero, so a density of 2.625 gives 10.5 and then 10 px per side.
        ThemeStyler.initDensity(context)
        val l = (ThemeStyler.density * 4.0f).toInt()
        ThemeStyler.initDensity(context)
        val t = (ThemeStyler.density * 4.0f).toInt()
        ThemeStyler.initDensity(context)
        val r = (ThemeStyler.density * 4.0f).toInt()
        ThemeStyler.initDensity(context)
        this.setPadding(l, t, r, (ThemeStyler.density * 4.0f).toInt())
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Same theme lookup as the other constructors, so a layout-inflated button picks up the
        // same provider theme or global fallback.
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appAccent, theme.appContent, theme.appContentHighlight)

        ThemeStyler.initDensity(context)
        val l = (ThemeStyler.density * 4.0f).toInt()
        ThemeStyler.initDensity(context)
        val t = (ThemeStyler.density * 4.0f).toInt()
        ThemeStyler.initDensity(context)
        val r = (ThemeStyler.density * 4.0f).toInt()
        ThemeStyler.initDensity(context)
        this.setPadding(l, t, r, (ThemeStyler.density * 4.0f).toInt())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appAccent, theme.appContent, theme.appContentHighlight)

        ThemeStyler.initDensity(context)
        val l = (ThemeStyler.density * 4.0f).toInt()
        ThemeStyler.initDensity(context)
        val t = (ThemeStyler.density * 4.0f).toInt()
        ThemeStyler.initDensity(context)
        val r = (ThemeStyler.density * 4.0f).toInt()
        ThemeStyler.initDensity(context)
        this.setPadding(l, t, r, (ThemeStyler.density * 4.0f).toInt())
    }
}
