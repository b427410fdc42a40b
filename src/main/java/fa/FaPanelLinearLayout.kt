/*
 * A LinearLayout whose background is filled with the theme's panel colour when it is built,
 * whether in code or inflated from XML. Each constructor takes the theme from a context that
 * implements ThemeProvider, or else from ThemeStyler.theme. recolorizeForTheme repaints the
 * background later from a theme passed in.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.selvalix.android.flapps.design.Theme
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaPanelLinearLayout : LinearLayout {

    constructor(context: Context) : super(context) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        setBackgroundColor(theme.appPanelBackground)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        setBackgroundColor(theme.appPanelBackground)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        setBackgroundColor(theme.appPanelBackground)
    }

    fun recolorizeForTheme(theme: Theme) {
        setBackgroundColor(theme.appPanelBackground)
    }

}
