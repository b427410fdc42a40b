/*
 * Floating window that shows Wi-Fi status and nearby networks. getView looks up the inflater and
 * WifiManager and registers five broadcast receivers for Wi-Fi state, scan results and supplicant
 * events. It then asks for a scan or for Wi-Fi to be turned on, inflates the layout and wires the
 * refresh button. destroy unregisters the same five receivers, getCurrentDescription reports the
 * connected SSID, and createButton builds themed buttons.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.design.Theme;

import fa.FaButtonDark;
import fa.FaButtonLight;

public final class WifiWidget extends AppWindow {

    public View wifiView;
    public WifiManager wifiManager;
    /**
     * Assigned and registered in getView, and unregistered in destroy.
     */
    public WifiReceiver wifiStateReceiver, scanResultsReceiver;
    public WifiEventReceiver connectionReceiver, supplicantStateReceiver, stateReceiver;
    public ListView networkList;
    public LayoutInflater inflater;
    /**
     * Null until getView inflates the layout, and setStatusText checks for that.
     */
    public TextView stateText;
    public boolean scanning;
    public String lastSsid;

    @Override
    public final void destroy() {
        // Each unregister sits in its own try so that one failure does not skip the rest. For
        // example, unregistering a receiver Android no longer holds throws
        // IllegalArgumentException.
        try {
            getContext().unregisterReceiver(scanResultsReceiver);
        } catch (final Exception ignored) {
        }
        try {
            getContext().unregisterReceiver(wifiStateReceiver);
        } catch (final Exception ignored) {
        }
        try {
            getContext().unregisterReceiver(connectionReceiver);
        } catch (final Exception ignored) {
        }
        try {
            getContext().unregisterReceiver(supplicantStateReceiver);
        } catch (final Exception ignored) {
        }
        try {
            getContext().unregisterReceiver(stateReceiver);
        } catch (final Exception ignored) {
        }
    }

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(200, 300, true);
    }

    @Override
    public final String getCurrentDescription() {
        final Context context = getContext();
        final NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String ssid = null;
        // The SSID is read only while the Wi-Fi network reports connected; otherwise ssid stays
        // null. Example: with Wi-Fi on but not associated, info is not connected, so the
        // disconnected string is returned.
        if (info != null && info.isConnected()) {
            final WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = manager.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            }
        }


        if (ssid == null) {
            ssid = getContext().getString(R.string.app_wifi_disconnected);
        } else {
            // A found SSID is passed through Broadcaster.formatName with the context before it is
            // returned.
            ssid = Broadcaster.formatName(getContext(), ssid);
        }
        return ssid;
    }

    @Override
    public final WindowMenuAdapter getContextMenu() {
        final WindowMenuAdapter parameters = new WindowMenuAdapter(getContext(), this, true);
        parameters.buildItems();
        return parameters;
    }

    @Override
    public final View getView() {
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Taken from the application context, whereas getCurrentDescription uses the window
        // context.
        this.wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The byte picks the WifiReceiver mode: 1 for WIFI_STATE_CHANGED here, and 0 for
        // SCAN_RESULTS below.
        this.wifiStateReceiver = new WifiReceiver(this, (byte) 1);
        getContext().registerReceiver(wifiStateReceiver, new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"));

        this.scanResultsReceiver = new WifiReceiver(this, (byte) 0);
        getContext().registerReceiver(scanResultsReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));

        // Each WifiEventReceiver gets the same action string as the filter it is registered with.
        this.connectionReceiver = new WifiEventReceiver(this, "android.net.wifi.supplicant.CONNECTION_CHANGE");
        this.supplicantStateReceiver = new WifiEventReceiver(this, "android.net.wifi.supplicant.STATE_CHANGE");
        this.stateReceiver = new WifiEventReceiver(this, "android.net.wifi.STATE_CHANGE");
        getContext().registerReceiver(this.connectionReceiver, new IntentFilter("android.net.wifi.supplicant.CONNECTION_CHANGE"));
        getContext().registerReceiver(this.supplicantStateReceiver, new IntentFilter("android.net.wifi.supplicant.STATE_CHANGE"));
        getContext().registerReceiver(this.stateReceiver, new IntentFilter("android.net.wifi.STATE_CHANGE"));

        // All receivers are registered before this request, so broadcasts it triggers reach
        // receivers that already exist.
        startScanOrEnable();

        this.wifiView = this.inflater.inflate(R.layout.app_36_wifi_view, null);
        this.wifiView.findViewById(R.id.wifi_refresh).setOnClickListener(new CancelClickListener((byte) 6, this));
        this.stateText = (TextView) this.wifiView.findViewById(R.id.wifi_state);
        // Set once the state label has been looked up.
        UtilsKt.setTextFromResource(this, R.string.app_wifi_waiting);
        this.networkList = (ListView) this.wifiView.findViewById(R.id.wifi_list);
        return wifiView;
    }

    public final void startScanOrEnable() {
        // Any state other than WIFI_STATE_ENABLED, including enabling, disabling or unknown, asks
        // for Wi-Fi to be turned on. Only a fully enabled radio gets a scan, whose results are
        // announced by the SCAN_RESULTS broadcast registered in getView.
        if (this.wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            UtilsKt.setTextFromResource(this, R.string.app_wifi_enabling_wifi);
            this.wifiManager.setWifiEnabled(true);
        } else {
            UtilsKt.setTextFromResource(this, R.string.app_wifi_scanning);
            this.wifiManager.startScan();
        }
    }

    public final Button createButton(final int drawable, final Context context, final String text, final boolean dark) {
        // Converts 8 dp to pixels for the current density. At density 2.0 this is 16 px, which
        // gives 32 px left and right and 16 px top and bottom below.
        final int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        Button button;
        if (dark) {
            button = new FaButtonDark(context);
        } else {
            button = new FaButtonLight(context);
        }
        button.setText(text);
        // Only a positive resource id is placed to the left of the text. Every non-null compound
        // drawable is then tinted with the text colour using SRC_IN, so the icon matches the
        // label.
        if (drawable > 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
            button.setCompoundDrawablePadding(padding);
            for (int i = 0; i < button.getCompoundDrawables().length; i++) {
                final Drawable drawable2 = button.getCompoundDrawables()[i];

                if (drawable2 != null) {
                    drawable2.setColorFilter(dark ? getTheme().getAppButtonDarkText() : getTheme().getAppButtonLightText(), PorterDuff.Mode.SRC_IN);
                }
            }
        }
        // Clearing the transformation method shows the text as given, with no all-caps or other
        // transformation from the button style.
        button.setTransformationMethod(null);
        button.setTextColor(dark ? getTheme().getAppButtonDarkText() : getTheme().getAppButtonLightText());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTheme().getFontSizeNormal());
        button.setPadding(padding * 2, padding, padding * 2, padding);
        // Width MATCH_PARENT with height 0 and weight 1 lets a vertical LinearLayout split its
        // height evenly among buttons built here.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        button.setLayoutParams(params);

        return button;
    }

    public final void setStatusText(final String text) {
        // Calls made before getView has inflated the layout are ignored.
        if (stateText != null) {
            stateText.setText(text);
        }
    }

}
