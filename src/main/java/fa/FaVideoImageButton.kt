/*
 * Each constructor turns an ImageButton into a bare icon control. It removes padding, sets a
 * background from ThemeStyler.createStateColorDrawable, tints the image with a fixed colour, and
 * centres it without enlarging it.
 */
package fa

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView
import unnamed.ThemeStyler

class FaVideoImageButton : ImageButton {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        setPadding(0, 0, 0, 0)
        background = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, Color.WHITE and 0x55555555)
        // SRC_IN keeps only the icon's alpha, so every visible pixel takes the given colour.
        setColorFilter(-657931, PorterDuff.Mode.SRC_IN)
        // CENTER_INSIDE scales the image down only as far as needed to fit, never up, and centres
        // it.
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    constructor(context: Context) : super(context) {

        setPadding(0, 0, 0, 0)
        background = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, Color.WHITE and 0x55555555)
        setColorFilter(-657931, PorterDuff.Mode.SRC_IN)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        setPadding(0, 0, 0, 0)
        background = ThemeStyler.createStateColorDrawable(Color.TRANSPARENT, Color.WHITE and 0x55555555)
        setColorFilter(-657931, PorterDuff.Mode.SRC_IN)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }
}
