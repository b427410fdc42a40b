/*
 * A SeekBar whose track, thumb and padding are built in code from theme colors, and which can be
 * tinted to another theme later. The shared init block runs after every constructor and takes the
 * theme from a ThemeProvider context, or else from ThemeStyler.theme. recolorizeForTheme relies on
 * the layer order set here: the inactive bar is at index 0 and the active bar at index 1.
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

import unnamed.ThemeStyler
import unnamed.ThemeProvider

class FaSeekBarPanel : SeekBar {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context : Context) : super(context)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init
    {
        // Falls back to ThemeStyler.theme when the context is not a ThemeProvider.
        val theme = context.takeIf { it is ThemeProvider }?.let { (it as ThemeProvider).theme } ?: ThemeStyler.theme

        val dpsize = 5;
        ThemeStyler.initDensity(context)
        // The inset is 5 dp on each side. At density 2.0, padv is 10 px, so the inactive bar is
        // inset 10 px at top and bottom, while the active layer keeps the full height.
        val padv = (dpsize * ThemeStyler.density).toInt()
        // Shows the active color only from the left edge, over a share of the width set by the
        // drawable level (0 to 10000).
        val p = ClipDrawable(ColorDrawable(theme.appPanelSeekBarActivePart), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressDrawable = LayerDrawable(
                arrayOf<Drawable>(InsetDrawable(ColorDrawable(theme.appPanelSeekBarInactivePart), 0, padv, 0, padv), p))


        // The thumb is a plain rectangle, 7 by 13 dp; at density 2.0 that is 14 by 26 px.
        val thd = GradientDrawable();
        thd.shape = GradientDrawable.RECTANGLE;
        thd.setColor(theme.appPanelSeekBarActivePart);

        ThemeStyler.initDensity(context)
        val thumbWidth = (7 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        thd.setSize(thumbWidth, (13 * ThemeStyler.density).toInt())
        thumb = thd;

        ThemeStyler.initDensity(context)
        // 8 dp horizontal padding and no vertical padding; at density 3.0 each side gets 24 px.
        val padleft = (8 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        val padtop = (0 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        val padright = (8 * ThemeStyler.density).toInt()
        ThemeStyler.initDensity(context)
        val padbottom = (0 * ThemeStyler.density).toInt()

        setPadding(padleft, padtop, padright, padbottom)
        progress = 0
    }

    /**
     * Tints the existing layers and thumb with SRC_IN instead of rebuilding them. The casts
     * require progressDrawable to still be a LayerDrawable, and the call also moves progress to
     * 60, replacing the current position.
     */
    fun recolorizeForTheme(theme : Theme)
    {
        (progressDrawable as LayerDrawable).getDrawable(1).setColorFilter(
                theme.appPanelSeekBarActivePart,
                PorterDuff.Mode.SRC_IN);
        (progressDrawable as LayerDrawable).getDrawable(0).setColorFilter(
                theme.appPanelSeekBarInactivePart,
                PorterDuff.Mode.SRC_IN);
        thumb.setColorFilter(theme.appPanelSeekBarActivePart, PorterDuff.Mode.SRC_IN);
        progress = 60
        invalidate();
    }
}
