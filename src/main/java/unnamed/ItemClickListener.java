package unnamed;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

/**
 * Item taps on a list, the kind picking whose. Kind 2 is a window menu (WindowMenuAdapter.show):
 * the entry's type runs the built-in window action, a check box (type 7, or an app's own type 1)
 * flips before the app sees it, and any other entry goes to the menu's listener or else to the
 * app's processContextMenu. Kind 19 is a tap on a home-screen quick-launch chip: it opens the
 * chip's floating app.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {
    public final Object target;
    public final Object source;
    public final byte kind;

    public ItemClickListener(Object target, Object source, byte kind) {
        this.target = target;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 2:
                onWindowMenuItem((WindowMenuAdapter) this.target, position);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 19: {
                QuickItem def = (QuickItem) this.source;
                ServiceLauncher.sendCommand(((Fragment) this.target).requireContext(), def.getAppId(), def.getAppData());
                return;
            }
            default:
                return;
        }
    }

    public static void onWindowMenuItem(WindowMenuAdapter menu, int position) {
        MenuItem4 item = menu.getVisibleItem(position);
        if (item == null || item.disabled) {
            return;
        }
        menu.hide();
        AppWindow app = menu.host;
        FloatingWindow window = app.getWindow();
        String id = app.getHeader().getAppId();
        switch (item.type) {
            case 1:
                // Only id 111 is the built-in minimize (buildItems); another type-1 entry is the
                // app's own check box (MeasureTool's), which flips and goes to the app below.
                if (item.id == 111) {
                    window.tuckAside();
                    return;
                }
                item.checked = !item.checked;
                break;
            case 2:
                window.maximize();
                return;
            case 8:
                window.restore();
                return;
            case 3:
                window.snapToHalf(true);
                return;
            case 4:
                window.snapToHalf(false);
                return;
            case 10: {
                // Saved in dp, as createWindow reads it back.
                float density = menu.context.getResources().getDisplayMetrics().density;
                PreferencesEditor editor = new PreferencesEditor(Preferences.get(menu.context, "General"));
                editor.putInt(id + "_width", (int) (window.width / density));
                editor.putInt(id + "_height", (int) (window.height / density));
                editor.save(false);
                return;
            }
            case 12: {
                PreferencesEditor editor = new PreferencesEditor(Preferences.get(menu.context, "General"));
                if (item.id == 99902) {
                    // Center on start: forget the saved position.
                    editor.remove(id + "_x");
                    editor.remove(id + "_y");
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    window.windowManager.getDefaultDisplay().getMetrics(metrics);
                    int[] permille = positionPermille(window.posX, window.posY, metrics.widthPixels, metrics.heightPixels);
                    editor.putInt(id + "_x", permille[0]);
                    editor.putInt(id + "_y", permille[1]);
                }
                editor.save(false);
                return;
            }
            case 16:
                if (item.id == 0) {
                    window.hideHeader();
                } else if (item.id == 1) {
                    window.collapseHeader();
                } else {
                    window.expandHeader();
                }
                return;
            default:
                if (item.type == 7) {
                    item.checked = !item.checked;
                }
                break;
        }
        if (menu.listener != null) {
            menu.listener.notifyListener(item);
        } else {
            app.processContextMenu(item);
        }
    }

    /** A window position in permille of the screen, as FloatingWindow.createView reads it back. */
    public static int[] positionPermille(int x, int y, int screenWidth, int screenHeight) {
        return new int[]{(int) Math.round(x * 1000.0 / screenWidth), (int) Math.round(y * 1000.0 / screenHeight)};
    }
}
