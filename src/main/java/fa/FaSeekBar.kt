/*
 * A SeekBar restyled from the current theme, with a thin two-colour track, a small solid
 * rectangular thumb, fixed side padding and progress starting at zero. The three constructors
 * repeat the same steps after their super call. Sizes are written in dp and multiplied by
 * ThemeStyler.density, and ThemeStyler.initDensity is called on the view's context before that
 * value is read. recolorizeForTheme later reapplies the theme's colours as colour filters and
 * depends on the layer layout the constructors build, so the two must change together.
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

class FaSeekBar : SeekBar {

    constructor(context: Context) : super(context) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ThemeStyler.initDensity(this.context)

        // progress
        val progress = ClipDrawable(ColorDrawable(theme.appProgressBarActivePart), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        // The inactive track is inset 5 dp at top and bottom, making it thinner than the layer
        // bounds; at a density of 2.0 that is 10 px on each side. The filled layer has no inset,
        // so it covers the full bounds rather than only the inset strip.
        val background = InsetDrawable(ColorDrawable(theme.appProgressBarInactivePart), 0, (5 * ThemeStyler.density).toInt(), 0, (5 * ThemeStyler.density).toInt())
        // Index 0 is the background and index 1 is the filled part; recolorizeForTheme looks the
        // layers up by these indices.
        this.progressDrawable = LayerDrawable(arrayOf<Drawable>(background, progress))

        // thumb
        val thumb = GradientDrawable()
        thumb.shape = GradientDrawable.RECTANGLE
        thumb.setColor(theme.appProgressBarActivePart)
        ThemeStyler.initDensity(this.context)
        // toInt truncates, so at density 1.5 the 7 × 13 dp thumb becomes 10 × 19 px rather than 11
        // × 20.
        val thumbWidth = (7 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val thumbHeight = (13 * ThemeStyler.density).toInt()
        thumb.setSize(thumbWidth, thumbHeight)
        this.thumb = thumb

        ThemeStyler.initDensity(this.context)
        val left = (8 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val top = (0 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val right = (8 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val bottom = (0 * ThemeStyler.density).toInt()
        // 8 dp of padding on each side insets the track and the thumb's travel from the view's
        // edges, which is 16 px per side at density 2.0. Top and bottom padding are zero.
        this.setPadding(left, top, right, bottom)
        this.progress = 0
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ThemeStyler.initDensity(this.context)

        // progress
        val progress = ClipDrawable(ColorDrawable(theme.appProgressBarActivePart), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        val background = InsetDrawable(ColorDrawable(theme.appProgressBarInactivePart), 0, (5 * ThemeStyler.density).toInt(), 0, (5 * ThemeStyler.density).toInt())
        this.progressDrawable = LayerDrawable(arrayOf<Drawable>(background, progress))

        // thumb
        val thumb = GradientDrawable()
        thumb.shape = GradientDrawable.RECTANGLE
        thumb.setColor(theme.appProgressBarActivePart)
        ThemeStyler.initDensity(this.context)
        val thumbWidth = (7 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val thumbHeight = (13 * ThemeStyler.density).toInt()
        thumb.setSize(thumbWidth, thumbHeight)
        this.thumb = thumb

        ThemeStyler.initDensity(this.context)
        val left = (8 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val top = (0 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val right = (8 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val bottom = (0 * ThemeStyler.density).toInt()
        this.setPadding(left, top, right, bottom)
        // Because it is set after super, this overrides any progress value read from the XML
        // attributes, so every instance starts empty.
        this.progress = 0
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val theme = (this.context as? ThemeProvider)?.theme ?: ThemeStyler.theme
        ThemeStyler.initDensity(this.context)

        // progress
        val progress = ClipDrawable(ColorDrawable(theme.appProgressBarActivePart), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        val background = InsetDrawable(ColorDrawable(theme.appProgressBarInactivePart), 0, (5 * ThemeStyler.density).toInt(), 0, (5 * ThemeStyler.density).toInt())
        this.progressDrawable = LayerDrawable(arrayOf<Drawable>(background, progress))

        // thumb
        val thumb = GradientDrawable()
        thumb.shape = GradientDrawable.RECTANGLE
        thumb.setColor(theme.appProgressBarActivePart)
        ThemeStyler.initDensity(this.context)
        val thumbWidth = (7 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val thumbHeight = (13 * ThemeStyler.density).toInt()
        thumb.setSize(thumbWidth, thumbHeight)
        this.thumb = thumb

        ThemeStyler.initDensity(this.context)
        val left = (8 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val top = (0 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val right = (8 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(this.context)
        val bottom = (0 * ThemeStyler.density).toInt()
        this.setPadding(left, top, right, bottom)
        this.progress = 0
    }

    /**
     * Updates progress and thumb colors for the given theme.
     */
    fun recolorizeForTheme(theme: Theme) {
        // Progress layer: background=inactive, progress=active
        val layerDrawable = progressDrawable as LayerDrawable
        // The unchecked cast above throws ClassCastException if progressDrawable has been replaced
        // by anything other than a LayerDrawable. Index 1 is the ClipDrawable holding the filled
        // part.
        val progressLayer = layerDrawable.getDrawable(1)
        // SRC_IN keeps each layer's shape and alpha while replacing its colour, so the flat
        // drawables built in the constructor take the new theme colour without being rebuilt.
        progressLayer.setColorFilter(theme.appProgressBarActivePart, PorterDuff.Mode.SRC_IN)

        val backgroundLayer = (progressDrawable as LayerDrawable).getDrawable(0)
        backgroundLayer.setColorFilter(theme.appProgressBarInactivePart, PorterDuff.Mode.SRC_IN)

        // Thumb
        thumb.setColorFilter(theme.appProgressBarActivePart, PorterDuff.Mode.SRC_IN)
        progress = 60
        // invalidate schedules a redraw, so the new filters show without waiting for some other
        // change.
        invalidate()
    }


}
