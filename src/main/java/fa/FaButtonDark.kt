/*
 * A Button that styles itself at construction through ButtonTools.commonSettings, using the
 * theme's dark button text, background and highlight colours. The theme comes from the context
 * when it is a ThemeProvider and from ThemeStyler.theme otherwise. recolorizeTheme can later apply
 * a different theme's dark colours to an existing instance.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Button

import com.selvalix.android.flapps.design.Theme

import unnamed.ThemeProvider
import unnamed.ThemeStyler
import unnamed.ThemeStyler.createStateColorDrawable

class FaButtonDark: Button {

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {

        // All three constructors use the same lookup and styling call and differ only in the
        // superclass constructor they invoke.
        val dh = context as? ThemeProvider
        val theme = dh?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appButtonDarkText, theme.appButtonDarkBackground, theme.appButtonDarkHighlight)
    }

    constructor(context: Context): super(context) {

        val dh = context as? ThemeProvider
        val theme = dh?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appButtonDarkText, theme.appButtonDarkBackground, theme.appButtonDarkHighlight)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {

        val dh = context as? ThemeProvider
        val theme = dh?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appButtonDarkText, theme.appButtonDarkBackground, theme.appButtonDarkHighlight)
    }

    /**
     * Recolours for a new theme without re-running commonSettings, so padding and minimum sizes
     * stay as they are. Text size is reset to the theme's fontSizeNormal.
     */
    fun recolorizeTheme(theme: Theme) {
        this.setTextColor(theme.appButtonDarkText)
        // The background is rebuilt from the new theme's dark background and highlight colours and
        // replaces the drawable set at construction.
        this.background = createStateColorDrawable(theme.appButtonDarkBackground, theme.appButtonDarkHighlight)
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
    }
}
