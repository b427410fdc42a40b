/*
 * An indeterminate ProgressBar whose animated drawable is tinted with the theme's accent colour,
 * set up the same way by all three constructors.
 */
package fa

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ProgressBar
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaProgressBarIndefinite : ProgressBar {

    constructor(context: Context) : super(context) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        // Switching to indeterminate mode makes the bar draw indeterminateDrawable, which is the
        // drawable the next line recolours.
        this.isIndeterminate = true
        // SRC_IN keeps the drawable's shape and alpha but replaces its colour with appAccent.
        this.indeterminateDrawable.setColorFilter(theme.appAccent, PorterDuff.Mode.SRC_IN)

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        this.isIndeterminate = true
        this.indeterminateDrawable.setColorFilter(theme.appAccent, PorterDuff.Mode.SRC_IN)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        this.isIndeterminate = true
        this.indeterminateDrawable.setColorFilter(theme.appAccent, PorterDuff.Mode.SRC_IN)
    }

}
