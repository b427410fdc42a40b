/*
 * An ImageButton styled at construction with the theme's dark-button text, background and
 * highlight colors, passed in that order to ButtonTools.commonSettings. All three constructors
 * repeat the same code, so a color change must be made in each of them.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaImageButtonDark : ImageButton {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // With no ThemeProvider theme, this falls back to ThemeStyler.theme.
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appButtonDarkText, theme.appButtonDarkBackground, theme.appButtonDarkHighlight)
    }

    constructor(context: Context) : super(context) {
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appButtonDarkText, theme.appButtonDarkBackground, theme.appButtonDarkHighlight)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ButtonTools.commonSettings(theme, this, theme.appButtonDarkText, theme.appButtonDarkBackground, theme.appButtonDarkHighlight)
    }
}
