/*
 * Callback for menu closing and for item selection, which returns a boolean.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
   void onMenuClosed(Item menu);

   boolean onMenuItemSelected(Item menu, MenuItem item);
}
