package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * A bitmap drawn at a square size of iconSize pixels; the caller tints it with a colour filter
 * and alpha (the text editor's case-sensitive check mark).
 */
class TintedDrawable(source: Bitmap, val iconSize: Int, res: Resources) : BitmapDrawable(res, source) {
    override fun getIntrinsicWidth(): Int = iconSize

    override fun getIntrinsicHeight(): Int = iconSize
}
