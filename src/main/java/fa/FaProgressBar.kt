/*
 * A horizontal ProgressBar drawn as two flat colour layers taken from the current theme, replacing
 * the platform's styled bar. All three constructors do the same work after their super call: they
 * resolve the theme, build the two layers and install them as progressDrawable. Nothing here
 * repaints the bar if the theme changes after construction.
 */
package fa

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ProgressBar
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaProgressBar : ProgressBar {

    constructor(context: Context) : super(context) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        // ClipDrawable shows only a left-anchored share of its colour, sized by its drawable
        // level, which ProgressBar sets from progress, so this layer is the filled part.
        val progress = ClipDrawable(ColorDrawable(theme.appProgressBarActivePart), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        val background = InsetDrawable(ColorDrawable(theme.appProgressBarInactivePart), 0, 0, 0, 0)
        // Layer order matters here: the inactive background is drawn first and the filled part is
        // drawn over it.
        this.progressDrawable = LayerDrawable(arrayOf<Drawable>(background, progress))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val progress = ClipDrawable(ColorDrawable(theme.appProgressBarActivePart), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        val background = InsetDrawable(ColorDrawable(theme.appProgressBarInactivePart), 0, 0, 0, 0)
        this.progressDrawable = LayerDrawable(arrayOf<Drawable>(background, progress))
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        val progress = ClipDrawable(ColorDrawable(theme.appProgressBarActivePart), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        val background = InsetDrawable(ColorDrawable(theme.appProgressBarInactivePart), 0, 0, 0, 0)
        this.progressDrawable = LayerDrawable(arrayOf<Drawable>(background, progress))
    }


}
