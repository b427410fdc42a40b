/*
 * This loads a drawable resource and returns it recoloured with SRC_IN and set to the given alpha,
 * from 0 to 255.
 */
package fa

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

fun getAccentedDrawable(context: Context, drawable: Int, appliedColor: Int, appliedAlpha: Int): Drawable {
    // mutate() makes the filter and alpha affect only this instance and not other drawables loaded
    // from the same resource.
    val d = context.resources.getDrawable(drawable).mutate()
    d.setColorFilter(appliedColor, PorterDuff.Mode.SRC_IN)
    d.alpha = appliedAlpha
    return d
}
