/*
 * An ImageButton styled at construction with the theme's panel-button text, background and
 * highlight colors through ButtonTools.commonSettings. Afterwards, recolorizeForTheme can apply
 * another theme's panel colors without recreating the view.
 */
package fa

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageButton

import com.selvalix.android.flapps.design.Theme

import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaImageButtonPanel : ImageButton {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // With no ThemeProvider theme, this falls back to ThemeStyler.theme.
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appPanelButtonText, theme.appPanelButtonBackground, theme.appPanelButtonHighlight)
    }

    /**
     * This method applies the given theme's panel text color as an SRC_IN icon tint and builds a
     * new state background from the panel background and highlight on every call. It does not call
     * ButtonTools.commonSettings again.
     */
    fun recolorizeForTheme(theme: Theme) {
        setColorFilter(theme.appPanelButtonText, PorterDuff.Mode.SRC_IN)
        this.background = ThemeStyler.createStateColorDrawable(theme.appPanelButtonBackground, theme.appPanelButtonHighlight)
    }

    constructor(context: Context) : super(context) {
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appPanelButtonText, theme.appPanelButtonBackground, theme.appPanelButtonHighlight)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appPanelButtonText, theme.appPanelButtonBackground, theme.appPanelButtonHighlight)
    }
}
