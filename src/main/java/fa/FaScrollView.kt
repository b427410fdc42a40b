/*
 * A ScrollView that sets its background to the theme's content colour once, in whichever
 * constructor runs.
 */
package fa

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.selvalix.android.flapps.design.Theme
import unnamed.ThemeProvider
import unnamed.ThemeStyler

/**
 * ScrollView background: [Theme.appContent].
 */
class FaScrollView : ScrollView {

    constructor(context: Context) : super(context) {
        // as? yields null when the context is not a ThemeProvider, so the shared ThemeStyler.theme
        // is used instead and construction never fails for lack of a theme.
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
