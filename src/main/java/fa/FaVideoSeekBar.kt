/*
 * This SeekBar draws a thin grey track with a white fill and a small white rectangular thumb, all
 * built in code. It also rescales progress. setMax records the caller's maximum in mLastMaxValue
 * but gives the base class a fixed maximum of PROGRESS_MAX. progressFixed converts between the
 * caller's units and that internal range, so callers should read and write through it rather than
 * through progress.
 */
package fa

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.SeekBar
import unnamed.ThemeStyler

class FaVideoSeekBar : SeekBar {

    /**
     * The getter maps internal progress back to caller units, and the setter maps caller units up
     * to the internal range. Both clamp to at least 2, but on different scales. Example: after
     * setMax(200), setting 50 gives 1000000 / 200 * 50 = 250000 internally, and reading gives
     * 250000 / 1000000 * 200 = 50.
     */
    var progressFixed: Int
        get() = Math.max(2, (progress.toDouble() / PROGRESS_MAX * mLastMaxValue).toInt())
        set(progress) = setProgress(Math.max(2, (PROGRESS_MAX / mLastMaxValue * progress).toInt()))

    constructor(context: Context) : super(context) {

        ThemeStyler.initDensity(context)
        // This is 5 dp in pixels, cut from the top and bottom of the track so the grey bar is
        // thinner than the view's content height.
        val verticalInset = (5f * ThemeStyler.density).toInt()

        // The seek bar's progress level clips this white layer from the left, so the filled part
        // grows left to right.
        val progressLayer = ClipDrawable(ColorDrawable(Color.WHITE), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        val trackLayer = InsetDrawable(ColorDrawable(0xFF777777.toInt()), 0, verticalInset, 0, verticalInset)
        // The track layer comes first so it is drawn underneath the white progress layer.
        val layerDrawable = LayerDrawable(arrayOf<Drawable>(trackLayer, progressLayer))
        progressDrawable = layerDrawable

        val thumb = GradientDrawable()
        thumb.shape = GradientDrawable.RECTANGLE
        thumb.setColor(Color.WHITE)
        ThemeStyler.initDensity(context)
        val thumbWidth = (7f * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        // The thumb is a white rectangle 7 dp wide and 13 dp tall. At density 3.0 that is 21 by 39
        // px.
        thumb.setSize(thumbWidth, (13f * ThemeStyler.density).toInt())
        setThumb(thumb)

        ThemeStyler.initDensity(context)
        val startPadding = (8f * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        val topPadding = (4f * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        val endPadding = (8f * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        // Padding is 8 dp at the start and end and 4 dp at the top and bottom, leaving room for
        // the thumb at both ends.
        setPadding(startPadding, topPadding, endPadding, (4f * ThemeStyler.density).toInt())

        // progress is set before mLastMaxValue. After construction, progressFixed reads 2 /
        // 1000000 * 100 = 0, which the clamp raises to 2.
        progress = 2
        mLastMaxValue = 100
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        ThemeStyler.initDensity(context)
        val verticalInset = (5f * ThemeStyler.density).toInt()

        val progressLayer = ClipDrawable(ColorDrawable(Color.WHITE), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        val trackLayer = InsetDrawable(ColorDrawable(0xFF777777.toInt()), 0, verticalInset, 0, verticalInset)
        val layerDrawable = LayerDrawable(arrayOf<Drawable>(trackLayer, progressLayer))
        progressDrawable = layerDrawable

        val thumb = GradientDrawable()
        thumb.shape = GradientDrawable.RECTANGLE
        thumb.setColor(Color.WHITE)
        ThemeStyler.initDensity(context)
        val thumbWidth = (7f * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        thumb.setSize(thumbWidth, (13f * ThemeStyler.density).toInt())
        setThumb(thumb)

        ThemeStyler.initDensity(context)
        val startPadding = (8f * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        val topPadding = (4f * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        val endPadding = (8f * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        setPadding(startPadding, topPadding, endPadding, (4f * ThemeStyler.density).toInt())

        progress = 2
        mLastMaxValue = 100
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        ThemeStyler.initDensity(context)
        val verticalInset = (5f * ThemeStyler.density).toInt()

        val progressLayer = ClipDrawable(ColorDrawable(Color.WHITE), Gravity.LEFT, ClipDrawable.HORIZONTAL)
        val trackLayer = InsetDrawable(ColorDrawable(0xFF777777.toInt()), 0, verticalInset, 0, verticalInset)
        val layerDrawable = LayerDrawable(arrayOf<Drawable>(trackLayer, progressLayer))
        progressDrawable = layerDrawable

        val thumb = GradientDrawable()
        thumb.shape = GradientDrawable.RECTANGLE
        thumb.setColor(Color.WHITE)
        ThemeStyler.initDensity(context)
        val thumbWidth = (7f * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        thumb.setSize(thumbWidth, (13f * ThemeStyler.density).toInt())
        setThumb(thumb)

        ThemeStyler.initDensity(context)
        val startPadding = (8f * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        val topPadding = (4f * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        val endPadding = (8f * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        setPadding(startPadding, topPadding, endPadding, (4f * ThemeStyler.density).toInt())

        progress = 2
        mLastMaxValue = 100
    }

    /**
     * This holds the caller's maximum. Every constructor assigns it, and setMax overwrites it.
     */
    private var mLastMaxValue: Int

    override fun setMax(max: Int) {
        mLastMaxValue = max
        // The base class always receives 1000000 whatever value is passed, so progress is kept at
        // that resolution.
        super.setMax(PROGRESS_MAX.toInt())
    }

    companion object {
        private const val PROGRESS_MAX = 1000000.0
    }


}
