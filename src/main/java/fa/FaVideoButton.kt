/*
 * Each constructor styles a flat video-control Button entirely in code. It applies density-scaled
 * vertical padding, a background from ThemeStyler.createStateColorDrawable built from transparent
 * and a masked white, and white text. It also turns off all-caps, clears both minimum heights, and
 * sets the theme's smaller font size in sp.
 */
package fa

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Button
import unnamed.ThemeProvider
import unnamed.ThemeStyler

class FaVideoButton : Button {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme

        // initDensity runs before density is read. The padding turns 7 dp into pixels: at density
        // 2.0 that is 14 px top and bottom, with no horizontal padding.
        ThemeStyler.initDensity(context)
        val padding = (7f * ThemeStyler.density).toInt()
        setPadding(0, padding, 0, padding)

        // The two colours are Color.TRANSPARENT and white ANDed with a fixed mask.
        val buttonDrawable = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, Color.WHITE and 0x55555555)
        background = buttonDrawable

        setTextColor(Color.WHITE)
        // Label text stays as written rather than being upper-cased by the default button style.
        isAllCaps = false
        // TextView's minHeight and View's minimumHeight are separate limits. Both are zeroed so
        // the button can shrink to its text plus padding.
        minHeight = 0
        minimumHeight = 0
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller)
    }

    constructor(context: Context) : super(context) {

        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme

        ThemeStyler.initDensity(context)
        val padding = (7f * ThemeStyler.density).toInt()
        setPadding(0, padding, 0, padding)

        val buttonDrawable = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, Color.WHITE and 0x55555555)
        background = buttonDrawable

        setTextColor(Color.WHITE)
        isAllCaps = false
        minHeight = 0
        minimumHeight = 0
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        val theme = (context as? ThemeProvider)?.theme ?: ThemeStyler.theme

        ThemeStyler.initDensity(context)
        val padding = (7f * ThemeStyler.density).toInt()
        setPadding(0, padding, 0, padding)

        val buttonDrawable = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, Color.WHITE and 0x55555555)
        background = buttonDrawable

        setTextColor(Color.WHITE)
        isAllCaps = false
        minHeight = 0
        minimumHeight = 0
        setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeSmaller)
    }
}
