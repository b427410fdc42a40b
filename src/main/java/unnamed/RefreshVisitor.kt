package unnamed

import com.selvalix.android.flapps.FloatingService

/**
 * Visits the open windows after the settings were reloaded ("refresh_settings"); kind 1 resolves
 * each window's theme anew (its per-app THEME_ key, else the current theme) and draws the window's
 * frame in it, as createView does for a new window.
 */
class RefreshVisitor(val kind: Byte) : ActionListener {

    override fun onWindow(window: FloatingWindow) {
        when (kind.toInt()) {
            1 -> {
                val app = window.config.app
                app.setTheme(null)
                val provider = FloatingService.resolveTheme(app.header.context, app, app.header.getThemeKey())
                window.config.context = provider
                ThemeStyler.applyWindowHeaderTheme(window.rootView, provider.theme ?: ThemeStyler.theme, window.minimized)
            }
        }
    }
}
