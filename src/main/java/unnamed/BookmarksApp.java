/*
 * Shows a bookmarks window. getView reads the compact flag and the close-after-selection setting,
 * inflates the bookmarks layout, starts loadTask and returns the root view. getContextMenu offers
 * one checkable item with id 10 that mirrors closeAfterSelection. processContextMenu writes a
 * changed check back to that field and to the "General" preferences under
 * APP10_CLOSE_AUTOMATICALLY, which getView reads on the next open. parseStringSet turns the text
 * of a JSON array into a set of strings.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Lazy;

import org.json.JSONArray;

public final class BookmarksApp extends AppWindow {
   public ArrayList items;
   public EditText searchField;
   public ListView listView;
   public ResolveAdapter adapter;
   public boolean isCompact;
   public boolean closeAfterSelection;
   public TaskRunner2 loadTask;
   public View rootView;

   @Override
   public final void destroy() {
   }

   @Override
   public final WindowSettings getSettings() {
      return new WindowSettings();
   }

   @Override
   public final WindowMenuAdapter getContextMenu() {
      WindowMenuAdapter menu = new WindowMenuAdapter(this.getContext(), this, true);
      MenuItem4 item = new MenuItem4(7, this.getContext().getString(R.string.app_actives_close_after_selection));
      // processContextMenu recognises this item by id 10, not by its position in the menu.
      item.id = 10;
      // Starting from the field makes the check mark match the stored setting.
      item.checked = this.closeAfterSelection;
      item.menu = menu;
      menu.items.add(item);
      menu.buildItems();
      return menu;
   }

   @Override
   public final void processContextMenu(MenuItem4 item) {
      if (item.id == 10) {
         this.closeAfterSelection = item.checked;
         Preferences preferences = Preferences.get(this.getContext(), "General");
         PreferencesEditor editor = new PreferencesEditor(preferences);
         editor.putBoolean("APP10_CLOSE_AUTOMATICALLY", this.closeAfterSelection);
         editor.save(false);
      }

      if (item.id == 11) {
         Preferences preferences = Preferences.get(this.getContext(), "General");
         // The unlock dialog opens only while APP10_AUTO_CYCLIC_HACK is still false; once that key
         // is true, item 11 does nothing.
         if (!preferences.getBoolean("APP10_AUTO_CYCLIC_HACK", false)) {
            MessageDialog dialog = new MessageDialog(this.getContext(), this);
            dialog.setTitle("Unlock Hack");
            dialog.message = "This hack is not supported on all vehicles. Please contact us via support@mail.example for instructions and unlock code.";
            dialog.listener = new UnlockHackCallback(this, preferences, (byte)0);
            dialog.show();
         }

      }
   }

   @Override
   public final View getView() {
      Lazy lazy = WindowLauncher.INSTANCE.getDefaultLazy();
      this.isCompact = WindowLauncher.isFreeformSupported(this.getContext());
      // A key that was never saved counts as true.
      this.closeAfterSelection = Preferences.get(this.getContext(), "General").getBoolean("APP10_CLOSE_AUTOMATICALLY", true);
      this.rootView = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(R.layout.app_28_bookmarks_view2, null);
      this.loadTask.execute(new Void[0]);
      return this.rootView;
   }

   /**
    * Malformed input makes the catch return an empty set instead of throwing. Duplicate strings
    * collapse, so ["a","b","a"] gives {a, b}.
    */
   public static HashSet parseStringSet(String json) {
      try {
         JSONArray array = new JSONArray(json);
         HashSet set = new HashSet<>();
         for (int index = 0; index < array.length(); index++) {
            set.add(array.getString(index));
         }

         return set;
      } catch (Exception e) {
         return new HashSet<>();
      }
   }
}
