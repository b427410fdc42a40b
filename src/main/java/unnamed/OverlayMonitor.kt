package unnamed

import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * A view the buddy puts over the screen while it stays; dispose takes it off the screen.
 */
class OverlayMonitor(context: Context) : View(context) {

    fun dispose() {
        if (isAttachedToWindow) {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(this)
        }
    }
}
