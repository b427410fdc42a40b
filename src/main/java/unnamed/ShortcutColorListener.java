package unnamed;

import com.selvalix.android.flapps.activities.QLFAShortcut;

/**
 * Takes the colour picked on the shortcut screen: kind 1 sets the normal colour, any other kind
 * the accent colour; the icon previews are then drawn again for the chosen item.
 */
public final class ShortcutColorListener implements ColorListener {
    public final QLFAShortcut activity;
    public final FmItem item;
    public final byte kind;

    public ShortcutColorListener(QLFAShortcut activity, FmItem item, byte kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onColorChanged(int color) {
        if (kind == 1) {
            activity.normalColor = color;
        } else {
            activity.accentColor = color;
        }
        if (item != null) {
            activity.refreshIconViews(item, false);
        }
    }
}
