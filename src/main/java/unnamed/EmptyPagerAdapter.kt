package unnamed

import android.view.View
import androidx.viewpager.widget.PagerAdapter

/** A pager adapter with no pages: it frees the pages' views while they are shown elsewhere. */
class EmptyPagerAdapter : PagerAdapter() {
    override fun getCount(): Int = 0

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
