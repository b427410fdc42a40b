package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

/**
 * A connection broadcast of the Wi-Fi window (the action it was registered for): the state line
 * names the network now connected, the rows mark it, and the actives panel shows it.
 */
public final class WifiEventReceiver extends BroadcastReceiver {
    public final WifiWidget widget;
    public final String action;

    public WifiEventReceiver(WifiWidget widget, String action) {
        this.widget = widget;
        this.action = action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.action.equals(intent.getAction())) {
            return;
        }
        this.widget.setStatusText(this.widget.getCurrentDescription());
        if (this.widget.networkList != null && this.widget.networkList.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) this.widget.networkList.getAdapter()).notifyDataSetChanged();
        }
        ActivesPanel.notifyChanged(true);
    }
}
