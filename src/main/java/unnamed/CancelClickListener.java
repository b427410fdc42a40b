package unnamed;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selvalix.android.flapps.FloatingService;

/**
 * A click picked by kind on the owner it was made with: 3 closes a contact's action panel; 5 and
 * 12 open the panel menu of a window holding a FileBrowser (documents, upload); 6 rescans Wi-Fi;
 * 8 leaves a to-do window's editor for its list; 11 clears the browser's URL field; 13 closes a
 * message dialog; 16 and 18 open the app of a row of an ItemListAdapter (a built-in app, a custom
 * app); 17 starts picking a widget for My apps.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object owner;

    public CancelClickListener(byte kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                // Hides the action panel that the contact row's click filled and showed.
                ContactsHost contactsHost = (ContactsHost) ((MultiTypeAdapter) ((ActionClickListener3) this.owner).owner).host;
                contactsHost.actionsPanel.setVisibility(View.GONE);
                return;
            }
            case 5:
            case 12: {
                // As the file saver's panel menu: the popup holds the browser's menu.
                AppWindow window = (AppWindow) this.owner;
                AnchoredPopupHelper popup = new AnchoredPopupHelper(window, view, new FilterPopupCallback(window, (byte) 0));
                popup.listener = new FilterPopupCallback(window, (byte) 1);
                popup.show();
                return;
            }
            case 6:
                ((WifiWidget) this.owner).startScanOrEnable();
                return;
            case 8: {
                TodoWindow window = (TodoWindow) this.owner;
                window.listPanel.setVisibility(View.VISIBLE);
                window.editPanel.setVisibility(View.GONE);
                WindowViews.setState(window.editText, 0);
                ActivesPanel.forEachWindow(new WindowRefresher((byte) 12));
                ActivesPanel.notifyChanged(true);
                return;
            }
            case 11:
                ((EditText) this.owner).setText("");
                return;
            case 13:
                ((MessageDialog) this.owner).closeWindow();
                return;
            case 16:
            case 18: {
                // The row's tag is the id the service opens it by: the app id, or the custom app's key.
                ItemListAdapter adapter = (ItemListAdapter) this.owner;
                Intent intent = new Intent(adapter.getContext(), FloatingService.class);
                intent.putExtra("APPID", (String) view.getTag());
                ServiceLauncher.startService(adapter.getContext(), intent);
                return;
            }
            case 17: {
                // The picked widget comes back to onActivityResult as request 8810.
                MyAppsFragment fragment = (MyAppsFragment) this.owner;
                if (fragment.widgetHost == null) {
                    fragment.widgetHost = new AppWidgetHost(fragment.context, fragment.hostId);
                }
                Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
                pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, fragment.widgetHost.allocateAppWidgetId());
                fragment.startActivityForResult(pick, 8810);
                return;
            }
        }
    }
}
