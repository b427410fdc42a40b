/*
 * Menu whose addSubMenu adds an ordinary item and then attaches a MenuSubMenu to it.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

public final class MenuImpl extends Item {
    public MenuImpl(Context context) {
        super(context);
    }

    @Override
    public final SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        MenuItemImpl item = addItem(groupId, itemId, order, title);
        BaseSubMenu submenu = new MenuSubMenu(context, this, item);
        // The item points to its submenu, and the submenu knows this menu and the item; its header
        // repeats the item's title.
        item.subMenu = submenu;
        submenu.setHeaderTitle(item.title);
        return submenu;
    }
}
