/*
 * A RelativeLayout painted with the theme's content colour on creation. Each constructor resolves
 * the theme from a ThemeProvider context or, failing that, from ThemeStyler.theme. Unlike the
 * panel layout, it has no method to repaint itself after a theme change.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaRelativeLayout : RelativeLayout {

    constructor(context: Context) : super(context) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        setBackgroundColor(theme.appContent)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        setBackgroundColor(theme.appContent)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        setBackgroundColor(theme.appContent)
    }


}
