package unnamed

import android.content.Context

/**
 * BackgroundTask mode 0's input and result: the buddy's options panel (menu), its preferences, the
 * icon colour and, on the way back, the floating-menu entries whose icons resolve.
 */
class OptionsParams(
    @JvmField val context: Context,
    @JvmField val menu: OptionsPanel,
    @JvmField val prefs: Any?,
    @JvmField val color: Int,
    @JvmField val items: List<FmItem> = emptyList()
)
