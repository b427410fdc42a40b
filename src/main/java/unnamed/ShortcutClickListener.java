/*
 * Reacts to clicks in a QLFAShortcut activity's shortcut editor, reading and writing its shared
 * fields iconMode, normalColor, accentColor and shortcutRepository. Picking the item, the icon
 * style or a color only updates that state and the previews, and those choices shape what the
 * final branch packs. The final branch builds an Intent for QLFALaunch whose extras depend on the
 * item's type. It wraps that in a launcher INSTALL_SHORTCUT intent with a name and an icon,
 * returns it as the activity's result and finishes.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.QLFALaunch;
import com.selvalix.android.flapps.activities.QLFAShortcut;

import kotlin.Lazy;
import kotlin.Unit;

/**
 * Type 0 picks the item (the home-screen shortcut list's dialog) and shows its previews; types 1-3
 * choose the icon style (iconMode); type 4 edits the normal color and type 5 the accent color. Any
 * other type builds the shortcut result and finishes the activity.
 */
public final class ShortcutClickListener implements View.OnClickListener {
   public final QLFAShortcut activity;
   public final FmItem item;
   public final byte type;

   public ShortcutClickListener(QLFAShortcut activity, FmItem item, byte type) {
      this.type = type;
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      byte type = this.type;
      FmItem fmItem = this.item;
      QLFAShortcut qlfaShortcut = this.activity;
      switch (type) {
         case 0: {
            // The first callback stores the helper the dialog returns back on the activity. The
            // second fills the label with the picked item's resolved name and refreshes the
            // previews for it with the flag true.
            new ThemeDialogBuilder(qlfaShortcut).showFilterDialog(qlfaShortcut.shortcutRepository, MenuId.SHORTCUT,
                  helper -> { qlfaShortcut.shortcutRepository = (ShortcutHelper) helper; return Unit.INSTANCE; },
                  picked -> {
                     FmItem chosen = (FmItem) picked;
                     ((EditText) qlfaShortcut.labelView.getValue()).setText(chosen.getResolvedName());
                     qlfaShortcut.refreshIconViews(chosen, true);
                     return Unit.INSTANCE;
                  });
            break;
         }
         case 1:
         case 2:
         case 3:
            // The click type doubles as the icon style, so types 1, 2 and 3 are stored as iconMode
            // 1, 2 and 3 and read back when the icon is chosen below.
            qlfaShortcut.iconMode = type;
            qlfaShortcut.refreshIconViews(fmItem, false);
            break;
         case 4: {
            int normalColor = qlfaShortcut.normalColor;
            // The listener gets flag 1 here for the normal color and flag 0 in the accent branch
            // below; each picker opens on the current color.
            ShortcutColorListener listener = new ShortcutColorListener(qlfaShortcut, fmItem, (byte)1);
            (new IconPickerDialog(qlfaShortcut, normalColor, null, listener)).show();
            break;
         }
         case 5: {
            int accentColor = qlfaShortcut.accentColor;
            ShortcutColorListener listener = new ShortcutColorListener(qlfaShortcut, fmItem, (byte)0);
            (new IconPickerDialog(qlfaShortcut, accentColor, null, listener)).show();
            break;
         }
         default:
            // overlayView is read as the URL EditText and hintView as the open-minimized CheckBox.
            Lazy overlayView = qlfaShortcut.overlayView;
            Lazy hintView = qlfaShortcut.hintView;
            Intent launchIntent = new Intent(qlfaShortcut, QLFALaunch.class);
            ItemType itemType = fmItem.getType();
            String internalName = fmItem.getInternalName();
            // Branches on the enum ordinal. Ordinals 0 to 2 pass the internal name, and 1 and 2
            // also pass the URL and the minimized flag. Ordinal 3 passes the package name and
            // class, and any other ordinal adds only fasType "unknown".
            int ordinal = itemType.ordinal();
            String fasType;
            if (ordinal == 0) {
               launchIntent.putExtra("internal", internalName);
               fasType = "tools";
            } else if (ordinal == 1) {
               launchIntent.putExtra("internal", internalName);
               launchIntent.putExtra("url", ((EditText)overlayView.getValue()).getText().toString());
               launchIntent.putExtra("openMinimized", ((CheckBox)hintView.getValue()).isChecked());
               fasType = "floatingApp";
            } else if (ordinal == 2) {
               launchIntent.putExtra("internal", internalName);
               launchIntent.putExtra("openMinimized", ((CheckBox)hintView.getValue()).isChecked());
               launchIntent.putExtra("url", ((EditText)overlayView.getValue()).getText().toString());
               fasType = "myApp";
            } else if (ordinal == 3) {
               // The first checked size button wins, in the order maximized, small, medium, large,
               // max; if none is checked, no freeForm extra is added.
               boolean maximized = ((RadioButton)qlfaShortcut.findViewById(R.id.shortcut_open_maximized)).isChecked();
               boolean small = ((RadioButton)qlfaShortcut.findViewById(R.id.shortcut_open_small)).isChecked();
               boolean medium = ((RadioButton)qlfaShortcut.findViewById(R.id.shortcut_open_medium)).isChecked();
               boolean large = ((RadioButton)qlfaShortcut.findViewById(R.id.shortcut_open_large)).isChecked();
               boolean max = ((RadioButton)qlfaShortcut.findViewById(R.id.shortcut_open_max)).isChecked();
               launchIntent.putExtra("packageName", fmItem.getPackageName());
               launchIntent.putExtra("packageClass", fmItem.getPackageClass());
               if (maximized) {
                  launchIntent.putExtra("freeForm", "normal");
               } else if (small) {
                  launchIntent.putExtra("freeForm", "small");
               } else if (medium) {
                  launchIntent.putExtra("freeForm", "medium");
               } else if (large) {
                  launchIntent.putExtra("freeForm", "large");
               } else if (max) {
                  launchIntent.putExtra("freeForm", "max");
               }
               fasType = "installedApp";
            } else {
               fasType = "unknown";
            }

            launchIntent.putExtra("fasType", fasType);
            Intent shortcutIntent = new Intent();
            // The launch intent is nested as the shortcut's target, and the label text becomes the
            // shortcut's name.
            shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
            shortcutIntent.putExtra("android.intent.extra.shortcut.NAME",
                  ((EditText)qlfaShortcut.labelView.getValue()).getText().toString());

            byte iconMode = qlfaShortcut.iconMode;
            Drawable drawable;
            // iconMode 1 tints only floating apps and tools; any mode other than 1, 2 or 3 falls
            // back to the untinted floating icon.
            if (iconMode == 1) {
               if (itemType != ItemType.FLOATING_APP && itemType != ItemType.TOOLS) {
                  drawable = qlfaShortcut.getFloatingIconView().getDrawable();
               } else {
                  // floating apps and tools get their icon tinted with the accent color
                  Drawable iconDrawable = qlfaShortcut.getFloatingIconView().getDrawable();
                  Bitmap bitmap = AdsManager.tintedDrawableToBitmap(iconDrawable, qlfaShortcut.accentColor);
                  drawable = new BitmapDrawable(bitmap);
               }
            } else if (iconMode == 2) {
               drawable = qlfaShortcut.getTileIconView().getDrawable();
            } else if (iconMode == 3) {
               drawable = qlfaShortcut.getShortcutIconView().getDrawable();
            } else {
               drawable = qlfaShortcut.getFloatingIconView().getDrawable();
            }

            // The chosen drawable is rasterised at its intrinsic width and height for the icon
            // extra.
            shortcutIntent.putExtra("android.intent.extra.shortcut.ICON", androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null));
            // -1 is Activity.RESULT_OK, so the caller receives the shortcut intent as a successful
            // result.
            qlfaShortcut.setResult(-1, shortcutIntent);
            qlfaShortcut.finish();
      }

   }
}
