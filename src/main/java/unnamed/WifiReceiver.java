package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi window's broadcasts, picked by kind: 0 (scan results) lists the networks found; 1 (Wi-Fi
 * state) scans once Wi-Fi is enabled, and tells a disabled one.
 */
public final class WifiReceiver extends BroadcastReceiver {
    public final WifiWidget widget;
    public final byte kind;

    public WifiReceiver(WifiWidget widget, byte kind) {
        this.widget = widget;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                // The list shows only after getView has found it.
                if (this.widget.networkList != null) {
                    this.widget.networkList.setAdapter(new ItemListAdapter(this.widget, this.widget.getContext(), this.widget.wifiManager.getScanResults()));
                }
                this.widget.setStatusText(this.widget.getCurrentDescription());
                ActivesPanel.notifyChanged(true);
                return;
            case 1: {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                if (state == WifiManager.WIFI_STATE_ENABLED) {
                    this.widget.startScanOrEnable();
                }
                if (state == WifiManager.WIFI_STATE_DISABLED) {
                    UtilsKt.setTextFromResource(this.widget, com.selvalix.android.flapps.R.string.app_wifi_disconnected);
                }
                return;
            }
        }
    }
}
