package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.selvalix.android.flapps.R

/**
 * The floating-menu screens' tabs, each a FloatingMenuFragment editing one stored menu (its
 * "purpose"). Kind 2 (FMenuFragment) shows the floating menu and the favourites; any other kind
 * (FmenuMainFragment) also the bubble's items.
 */
class TabPagerAdapter2(val owner: Fragment, fm: FragmentManager, val kind: Byte) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val menus: Array<MenuId> =
        if (kind.toInt() == 2) arrayOf(MenuId.FMENU, MenuId.FICON)
        else arrayOf(MenuId.FMENU, MenuId.FICON, MenuId.FBUDDY)

    override fun getCount(): Int = menus.size

    override fun getItem(position: Int): Fragment {
        val fragment = FloatingMenuFragment()
        val args = Bundle()
        args.putString("purpose", menus[position].name)
        fragment.arguments = args
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        return owner.getString(
            when (menus[position]) {
                MenuId.FMENU -> R.string.settings_fmenu_title
                MenuId.FICON -> R.string.app_allapps_favorites
                else -> R.string.buddy_menu_item
            }
        )
    }
}
