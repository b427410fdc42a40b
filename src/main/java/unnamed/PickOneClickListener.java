/*
 * Click listener for a picker row. Action 0 visits every window with a counter and, if the counter
 * still reports true afterwards, starts FloatingService with a "pickone-set" request naming the
 * item's file. Any other action shows a delete confirmation for the adapter's page, with a
 * callback bound to that page and item.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvalix.android.flapps.FloatingService;

public final class PickOneClickListener implements View.OnClickListener {
    public final byte action;
    public final AppListAdapter3 owner;
    public final PickerItem pickItem;

    public PickOneClickListener(AppListAdapter3 adapter, PickerItem item, byte b) {
        this.action = b;
        this.owner = adapter;
        this.pickItem = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.action;
        PickerItem item = this.pickItem;
        AppListAdapter3 adapter = this.owner;
        switch (b) {
            case 0:
                // The counter starts as true and the window visitor may change it; only a true
                // result leads to the service start.
                Counter2 counter2 = new Counter2(true);
                ActivesPanel.forEachWindow(new MediaSessionHolder(this, counter2, (byte) 9));
                if (counter2.get()) {
                    Intent intent = new Intent(adapter.getContext(), FloatingService.class);
                    intent.putExtra("APPID", "pickone-set");
                    // For a file named a.png the extra reads "pickone/a.png"; only the file name
                    // is sent, not its path.
                    intent.putExtra("APPDATA", "pickone/" + item.file.getName());
                    ServiceLauncher.startService(adapter.getContext(), intent);
                    return;
                }
                return;
            default:
                AppWindow appWindow = adapter.page;
                AppDeleteDialog.showDeleteConfirm(appWindow.getContext(), appWindow, new CallbackDispatcher(appWindow, item, (byte) 20));
                return;
        }
    }
}
