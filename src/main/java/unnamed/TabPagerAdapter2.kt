package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.selvalix.android.flapps.R

/**
 * The tabs of the floating icon's screen (kind 2, FMenuFragment: the icon's and the floating menu's
 * settings and the favourites) and of the buddy's screen (any other kind, FmenuMainFragment: its
 * list of buddies, the buddy's settings and its bubble's items). A menu tab is a
 * FloatingMenuFragment editing one stored menu (its "purpose").
 */
class TabPagerAdapter2(val owner: Fragment, fm: FragmentManager, val kind: Byte) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val tabs: Array<Int> =
        if (kind.toInt() == 2) arrayOf(R.string.settings_ficon_title, R.string.settings_fmenu_title, R.string.app_allapps_favorites)
        else arrayOf(R.string.buddy_list_title, R.string.buddy_menu_item, R.string.buddy_bubble_title)

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment {
        return when (tabs[position]) {
            R.string.settings_ficon_title -> QuickLaunchSettingsFragment()
            R.string.settings_fmenu_title -> FloatingMenuSettingsFragment()
            R.string.buddy_menu_item -> PrefsFragment()
            R.string.buddy_list_title -> (owner as FmenuMainFragment).buddyList
            else -> FloatingMenuFragment().apply {
                arguments = Bundle().apply {
                    putString("purpose", (if (tabs[position] == R.string.app_allapps_favorites) MenuId.FICON else MenuId.FBUDDY).name)
                }
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence = owner.getString(tabs[position])
}
