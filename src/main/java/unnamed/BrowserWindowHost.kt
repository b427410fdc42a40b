package unnamed

import android.content.Context

/**
 * The window whose floating-menu entry offers the launch sizes of MenuFactory kind 2: the chosen
 * size launches the entry's component in that context, then app (the window) closes.
 */
class BrowserWindowHost(@JvmField val context: Context, @JvmField val app: AppWindow)
