package unnamed

import android.view.View
import com.selvalix.android.flapps.apps.browser.FABrowser

/**
 * The web game runner ("game_gamezop_runner"): opened with "code~~~name" (GameClickListener), it
 * plays that game of the provider in a browser view titled with the game's name.
 */
class WebGameApp(@JvmField val kind: Byte) : AppWindow() {

    /** Name of the game provider, the catalogue sets "Gamezop". */
    @JvmField var provider: String? = null

    override fun getSettings(): WindowSettings = WindowSettings(300, 420, true)

    override fun getView(): View {
        val parts = (getWindowSettings().data ?: "").split("~~~")
        val code = parts[0]
        val name = if (parts.size > 1) parts[1] else provider
        return FABrowser.getBrowserView(getContext(), null, this, false, false,
            "https://services.vendor.example/gamezop/$code", null, null, name)
    }
}
