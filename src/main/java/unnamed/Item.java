package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A menu of the app's popups and panels: appcompat's menu builder.
 */
public class Item extends MenuBuilder {
   public Item(Context context) {
      super(context);
   }
}
