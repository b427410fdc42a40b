package unnamed

import android.view.View

import androidx.viewpager.widget.PagerTabStrip

import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.common.FaViewPager

import java.util.Objects

class ViewSupplier(@JvmField val page: AllAppsView, @JvmField val kind: Byte) : Function0<Any?> {

    public override fun invoke(): Any? {
        val self = page
        // Kinds 0 and 1 look up views in self.rootView, kind 2 builds a ThemeProvider, and any other kind
        // closes the window.
        when (kind.toInt()) {
            0 -> {
                val view: View = self.rootView
                return view.findViewById<FaViewPager>(R.id.app29_pager)
            }
            1 -> {
                val view: View = self.rootView
                return view.findViewById<PagerTabStrip>(R.id.app29_tabs)
            }
            2 -> {
                // Throws NullPointerException when context is null.
                val ctx = Objects.requireNonNull(self.context)
                val win = AppHelper.createBlackTheme()
                return ThemeProvider(ctx, win)
            }
            else -> {
                self.closeWindow()
                return Unit
            }
        }
    }
}
