/*
 * Hosts a tabbed pager fragment. When no saved FBUDDY menu exists, it first seeds a default menu
 * of five floating apps.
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

class FmenuMainFragment : Fragment() {

    val buddyList: BuddyList = BuddyList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Setup default items
        val id = FmItem.idCounter
        // Seeding runs only when the menu is absent, so an existing saved menu is not overwritten
        // here.
        if (!ArrayUtils.getMenu(requireActivity(), MenuId.FBUDDY).exists()) {
            val items = ArrayList<FmItem>()
            items.add(FmItem(0, ItemType.FLOATING_APP, "actives"))
            items.add(FmItem(1, ItemType.FLOATING_APP, "quicknote"))
            items.add(FmItem(2, ItemType.FLOATING_APP, "browser"))
            items.add(FmItem(5, ItemType.FLOATING_APP, "todos"))
            items.add(FmItem(7, ItemType.FLOATING_APP, "youtube"))
            ArrayUtils.saveMenu(requireActivity(), MenuId.FBUDDY, items)
        }

        val view = inflater.inflate(R.layout.main_fragment_fmenu_main, container, false)
        val adapter = TabPagerAdapter2(this, childFragmentManager, 0)
        val viewPager = view.findViewById<View>(R.id.pager) as FaViewPager
        viewPager.setAdapter(adapter)
        // Keeps up to three pages on each side of the current one alive, so swiping does not
        // rebuild them.
        viewPager.offscreenPageLimit = 3
        val tabLayout = view.findViewById<View>(R.id.tabs) as TabLayout
        // Links the tabs to the pager so that tab titles and selection follow the adapter.
        tabLayout.setupWithViewPager(viewPager)
        return view
    }

    override fun onResume() {
        // Any exception from reading buddyListView is ignored, so super.onResume still runs.
        try {
            buddyList.buddyListView
        } catch (e: Exception) {
        }

        super.onResume()
    }
}
