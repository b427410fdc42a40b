/*
 * Button styled with the theme's red-button text, background and highlight colors. Each of the
 * three constructors resolves a theme and passes this button and the three red colors to
 * ButtonTools.commonSettings. recolorizeTheme lets a caller restyle an existing instance after a
 * theme change instead of recreating it.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Button

import com.selvalix.android.flapps.design.Theme

import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaButtonRed : Button {
    constructor(context: Context) : super(context) {
        // The safe cast gives null for contexts that are not a ThemeProvider. The elvis fallback
        // then supplies the shared ThemeStyler.theme, so theme is never null here.
        val theme = (context as? ThemeProvider)?.theme
            ?: ThemeStyler.theme

        ButtonTools.commonSettings(
            theme, this,
            theme.appButtonRedText,
            theme.appButtonRedBackground,
            theme.appButtonRedHighlight
        )
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (context as? ThemeProvider)?.theme
            ?: ThemeStyler.theme

        ButtonTools.commonSettings(
            theme, this,
            theme.appButtonRedText,
            theme.appButtonRedBackground,
            theme.appButtonRedHighlight
        )
    }


    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val theme = (context as? ThemeProvider)?.theme
            ?: ThemeStyler.theme

        ButtonTools.commonSettings(
            theme, this,
            theme.appButtonRedText,
            theme.appButtonRedBackground,
            theme.appButtonRedHighlight
        )
    }

    /**
     * Reapplies the red-button colors from the given theme and resets the text size to the
     * theme's normal font size.
     */
    fun recolorizeTheme(theme: Theme) {
        // Each call overwrites what the constructor applied, so no text color, background or size
        // from the earlier theme survives.
        setTextColor(theme.appButtonRedText)
        setBackground(
            ThemeStyler.createStateColorDrawable(
                theme.appButtonRedBackground,
                theme.appButtonRedHighlight
            )
        )
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
    }
}
