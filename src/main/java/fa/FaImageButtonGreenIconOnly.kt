/*
 * An ImageButton that styles itself at construction with the theme's green text color over the
 * content background and content highlight, then pads all four sides by 6 density-scaled pixels.
 * Each constructor resolves a theme, passes it with the three colors to
 * ButtonTools.commonSettings, and then sets the padding.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaImageButtonGreenIconOnly : ImageButton {
    constructor(context: Context) : super(context) {
        // The theme comes from a ThemeProvider context when there is one; a plain context, or a
        // provider whose theme is null, falls back to ThemeStyler.theme.
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appGreenText, theme.appContent, theme.appContentHighlight)

        // Density is read only after initDensity(context). The product 6 * density is truncated,
        // so density 1.5 gives 9 px and density 2.625 gives 15.75, which becomes 15 px per side.
        ThemeStyler.initDensity(context)
        val l = (ThemeStyler.density * 6.0f).toInt()
        ThemeStyler.initDensity(context)
        val t = (ThemeStyler.density * 6.0f).toInt()
        ThemeStyler.initDensity(context)
        val r = (ThemeStyler.density * 6.0f).toInt()
        ThemeStyler.initDensity(context)
        this.setPadding(l, t, r, (ThemeStyler.density * 6.0f).toInt())
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appGreenText, theme.appContent, theme.appContentHighlight)

        ThemeStyler.initDensity(context)
        val l = (ThemeStyler.density * 6.0f).toInt()
        ThemeStyler.initDensity(context)
        val t = (ThemeStyler.density * 6.0f).toInt()
        ThemeStyler.initDensity(context)
        val r = (ThemeStyler.density * 6.0f).toInt()
        ThemeStyler.initDensity(context)
        this.setPadding(l, t, r, (ThemeStyler.density * 6.0f).toInt())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appGreenText, theme.appContent, theme.appContentHighlight)

        ThemeStyler.initDensity(context)
        val l = (ThemeStyler.density * 6.0f).toInt()
        ThemeStyler.initDensity(context)
        val t = (ThemeStyler.density * 6.0f).toInt()
        ThemeStyler.initDensity(context)
        val r = (ThemeStyler.density * 6.0f).toInt()
        ThemeStyler.initDensity(context)
        this.setPadding(l, t, r, (ThemeStyler.density * 6.0f).toInt())
    }
}
