/*
 * Button styled with the theme's light-button text, background and highlight colors. Each of the
 * three constructors resolves a theme and hands this button and the three light colors to
 * ButtonTools.commonSettings. recolorizeTheme restyles an existing instance when the theme
 * changes, so the view does not have to be recreated.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Button

import com.selvalix.android.flapps.design.Theme

import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaButtonLight : Button {
    constructor(context: Context) : super(context) {
        // The safe cast yields null for any context that is not a ThemeProvider. The elvis
        // fallback to the shared ThemeStyler.theme then covers plain contexts, so theme is never
        // null here.
        val theme = (context as? ThemeProvider)?.theme
            ?: ThemeStyler.theme

        ButtonTools.commonSettings(
            theme, this,
            theme.appButtonLightText,
            theme.appButtonLightBackground,
            theme.appButtonLightHighlight
        )
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (context as? ThemeProvider)?.theme
            ?: ThemeStyler.theme

        ButtonTools.commonSettings(
            theme, this,
            theme.appButtonLightText,
            theme.appButtonLightBackground,
            theme.appButtonLightHighlight
        )
    }


    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val theme = (context as? ThemeProvider)?.theme
            ?: ThemeStyler.theme

        ButtonTools.commonSettings(
            theme, this,
            theme.appButtonLightText,
            theme.appButtonLightBackground,
            theme.appButtonLightHighlight
        )
    }

    /**
     * Reapplies the light-button colors from the given theme. Text size is reset to the theme's
     * normal font size.
     */
    fun recolorizeTheme(theme: Theme) {
        // Each call replaces the value set at construction, so nothing from the previous theme
        // remains in text color, background or size.
        setTextColor(theme.appButtonLightText)
        setBackground(
            ThemeStyler.createStateColorDrawable(
                theme.appButtonLightBackground,
                theme.appButtonLightHighlight
            )
        )
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
    }
}
