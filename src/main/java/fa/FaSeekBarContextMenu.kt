/*
 * The same restyled SeekBar as FaSeekBar, but coloured from the theme's context-menu seek bar
 * colours instead of the app progress bar colours. Each constructor builds a 5 dp inset inactive
 * track under a left-clipped active layer, a 7 × 13 dp rectangular thumb and 8 dp side padding,
 * then resets progress to zero. recolorizeForThemeEditor reapplies those colours as filters and
 * relies on the layer order the constructors set up.
 */
package fa

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.SeekBar
import com.selvalix.android.flapps.design.Theme
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaSeekBarContextMenu : SeekBar {

    constructor(context: Context) : super(context) {
        // A context that is not a ThemeProvider falls back to the shared ThemeStyler.theme.
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ThemeStyler.initDensity(this.context)

        // progress
        val progress = ClipDrawable(ColorDrawable(theme.cmenuSeekBarActivePart), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        // The insets are computed from ThemeStyler.density after the initDensity call above; at
        // density 3.0 the track loses 15 px at the top and 15 px at the bottom.
        val background = InsetDrawable(ColorDrawable(theme.cmenuSeekBarInactivePart), 0, (5 * ThemeStyler.density).toInt(), 0, (5 * ThemeStyler.density).toInt())
        // Background is layer 0 and the active part is layer 1; these are the indices
        // recolorizeForThemeEditor reads back.
        this.progressDrawable = LayerDrawable(arrayOf<Drawable>(background, progress))

        // thumb
        val thumb = GradientDrawable()
        thumb.shape = GradientDrawable.RECTANGLE
        thumb.setColor(theme.cmenuSeekBarActivePart)
        ThemeStyler.initDensity(this.context)
        val thumbWidth = (7 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val thumbHeight = (13 * ThemeStyler.density).toInt()
        // The thumb's size is set explicitly because a GradientDrawable with no size reports no
        // intrinsic dimensions. At density 2.0 the thumb is 14 × 26 px.
        thumb.setSize(thumbWidth, thumbHeight)
        this.thumb = thumb

        ThemeStyler.initDensity(this.context)
        val left = (8 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        // Only the horizontal sides are padded, 8 dp each; the right value is computed inline but
        // equals left.
        this.setPadding(left, 0, (8 * ThemeStyler.density).toInt(), 0)
        this.progress = 0
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ThemeStyler.initDensity(this.context)

        // progress
        val progress = ClipDrawable(ColorDrawable(theme.cmenuSeekBarActivePart), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        val background = InsetDrawable(ColorDrawable(theme.cmenuSeekBarInactivePart), 0, (5 * ThemeStyler.density).toInt(), 0, (5 * ThemeStyler.density).toInt())
        this.progressDrawable = LayerDrawable(arrayOf<Drawable>(background, progress))

        // thumb
        val thumb = GradientDrawable()
        thumb.shape = GradientDrawable.RECTANGLE
        thumb.setColor(theme.cmenuSeekBarActivePart)
        ThemeStyler.initDensity(this.context)
        val thumbWidth = (7 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val thumbHeight = (13 * ThemeStyler.density).toInt()
        thumb.setSize(thumbWidth, thumbHeight)
        this.thumb = thumb

        ThemeStyler.initDensity(this.context)
        val left = (8 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        this.setPadding(left, 0, (8 * ThemeStyler.density).toInt(), 0)
        // Assigning progress here overrides any android:progress value read from the inflated
        // attributes.
        this.progress = 0
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ThemeStyler.initDensity(this.context)

        // progress
        val progress = ClipDrawable(ColorDrawable(theme.cmenuSeekBarActivePart), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        val background = InsetDrawable(ColorDrawable(theme.cmenuSeekBarInactivePart), 0, (5 * ThemeStyler.density).toInt(), 0, (5 * ThemeStyler.density).toInt())
        this.progressDrawable = LayerDrawable(arrayOf<Drawable>(background, progress))

        // thumb
        val thumb = GradientDrawable()
        thumb.shape = GradientDrawable.RECTANGLE
        thumb.setColor(theme.cmenuSeekBarActivePart)
        ThemeStyler.initDensity(this.context)
        val thumbWidth = (7 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val thumbHeight = (13 * ThemeStyler.density).toInt()
        thumb.setSize(thumbWidth, thumbHeight)
        this.thumb = thumb

        ThemeStyler.initDensity(this.context)
        val left = (8 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        this.setPadding(left, 0, (8 * ThemeStyler.density).toInt(), 0)
        this.progress = 0
    }

    /**
     * Updates progress and thumb colors from the given theme.
     */
    fun recolorizeForThemeEditor(theme: Theme) {
        // Progress layer colors
        val layerDrawable = progressDrawable as LayerDrawable
        // The cast throws ClassCastException if progressDrawable is no longer the LayerDrawable
        // built in a constructor.
        val progressLayer = layerDrawable.getDrawable(1)
        progressLayer.setColorFilter(theme.cmenuSeekBarActivePart, PorterDuff.Mode.SRC_IN)

        val backgroundLayer = (progressDrawable as LayerDrawable).getDrawable(0)
        // SRC_IN replaces the colours set in the constructor with the new theme's colours and
        // keeps only each layer's alpha.
        backgroundLayer.setColorFilter(theme.cmenuSeekBarInactivePart, PorterDuff.Mode.SRC_IN)

        // Thumb color
        thumb.setColorFilter(theme.cmenuSeekBarActivePart, PorterDuff.Mode.SRC_IN)

        // Force redraw
        progress = 60
        // Without invalidate, the new filters might only appear at the next redraw triggered by
        // something else.
        invalidate()
    }


}
