package unnamed

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import com.google.android.material.color.MaterialColors
import com.selvalix.android.flapps.R

/**
 * The app's Material theme for screens and services: wrapContext gives a base context that
 * resolves against it, resolveColor reads a colour attribute of the theme a view is shown in.
 */
object ThemeUtils {

    /**
     * Wraps the base context in the app theme, for attachBaseContext.
     */
    @JvmStatic
    fun wrapContext(base: Context): Context {
        return ContextThemeWrapper(base, R.style.AppTheme)
    }

    /**
     * The colour the attribute (e.g. R.attr.colorOnSurface) has in the view's theme.
     */
    @JvmStatic
    fun resolveColor(view: View, attr: Int): Int {
        return MaterialColors.getColor(view, attr)
    }
}
