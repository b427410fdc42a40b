package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import com.selvalix.android.flapps.design.Theme

/**
 * The context a floating window and its views are built in: it carries the window's Theme, which
 * the fa.* views read instead of the shared ThemeStyler.theme. A null theme means the shared one.
 */
class ThemeProvider(base: Context, @JvmField val theme: Theme?) : ContextWrapper(base) {

    private var inflater: LayoutInflater? = null

    /**
     * The layout inflater is bound to this context, so the views it inflates are given this
     * provider and find its theme.
     */
    override fun getSystemService(name: String): Any? {
        if (Context.LAYOUT_INFLATER_SERVICE == name) {
            if (inflater == null) {
                inflater = LayoutInflater.from(baseContext).cloneInContext(this)
            }
            return inflater
        }
        return baseContext.getSystemService(name)
    }
}
