/*
 * Inflates the floating-menu layout and binds a two-page pager to its tab strip. It opens on the
 * first or the second page, as useSecondTab chooses.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.common.FaViewPager

/**
 * Fragment hosting the floating menu tabs.
 */
class FMenuFragment : Fragment() {

    private lateinit var pager: FaViewPager
    /**
     * Read only in onCreateView, so it must be set before the view is created; changing it later
     * does not move the pager.
     */
    var useSecondTab = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        /** Inflate fragment and update UI references */
        val r = inflater.inflate(R.layout.main_fragment_fmenu_main, container, false)
        pager = r.findViewById(R.id.pager)
        pager.adapter = TabPagerAdapter2(this, childFragmentManager, 2)
        val tabs: TabLayout = r.findViewById(R.id.tabs)
        tabs.setupWithViewPager(pager)
        pager.currentItem = if (useSecondTab) 1 else 0

        return r
    }
}
