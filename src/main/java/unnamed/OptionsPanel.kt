package unnamed

import android.content.Context
import android.view.ViewGroup

/**
 * The buddy's options panel: BackgroundTask mode 0 measures its grid within panelWidth and
 * panelHeight, sizes the panel (setSize), empties container and hands the grid to onReady.
 */
class OptionsPanel(@JvmField val context: Context, @JvmField val container: ViewGroup) {

    @JvmField val density = context.resources.displayMetrics.density
    @JvmField var panelWidth = 0f
    @JvmField var panelHeight = 0f
    @JvmField var onReady: ((OptionsProvider) -> Any?)? = null

    /** Gives the container the grid's size. */
    fun setSize(width: Float, height: Int) {
        val params = container.layoutParams ?: ViewGroup.LayoutParams(0, 0)
        params.width = width.toInt()
        params.height = height
        container.layoutParams = params
    }
}
