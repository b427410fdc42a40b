package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * A tap on a network of the Wi-Fi window's list (kind 0): the system's Wi-Fi settings open, where
 * the network is joined.
 */
public final class WifiClickListener implements View.OnClickListener {
    public final ItemListAdapter adapter;
    public final int position;
    public final byte kind;

    public WifiClickListener(ItemListAdapter adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.getContext().startActivity(intent);
    }
}
