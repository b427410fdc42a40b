package unnamed;

import android.content.Context;

/** Names of Wi-Fi networks as the windows show them. */
public final class Broadcaster {
    private Broadcaster() {
    }

    // WifiInfo gives a UTF-8 SSID in double quotes ("\"Home\"" shows as Home); a hex SSID is kept.
    public static String formatName(Context context, String ssid) {
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
