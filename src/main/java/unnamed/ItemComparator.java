/*
 * Comparator whose ordering is chosen by kind: chooser entries, Wi-Fi scan results, bookmarks by
 * name, toggle-group buttons, app entries through a collator, list items by title, and ranked
 * items. The context object supplies what an ordering needs, such as the adapter with its
 * preferred keys, the list adapter that owns the Wi-Fi widget, the toggle group, the collator or
 * the ranking object, and it is cast to the type that kind expects. The one-argument constructor
 * leaves context null, so it suits only kinds that read no context: 2, 5, 6 and 7.
 */
package unnamed;

import android.content.pm.ResolveInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import com.google.android.gms.internal.ads.zzwl;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator implements Comparator {
    public final byte kind;
    public final Object context;

    public ItemComparator(byte kind) {
        this(kind, null);
    }

    public ItemComparator(byte kind, Object context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        byte kind = this.kind;
        Object owner = this.context;
        int i = 1;
        switch (kind) {
            case 0:
                ResolveInfo firstInfo = (ResolveInfo) obj;
                ResolveInfo secondInfo = (ResolveInfo) obj2;
                ResolveAdapter adapter = (ResolveAdapter) owner;
                // Entries whose key is in the adapter's preferred set sort first; when both or
                // neither are preferred, the label decides, then the activity class name, then the
                // package name, so two apps both labelled Mail end up ordered by class name.
                boolean firstPreferred = adapter.preferredKeys.contains(ResolveAdapter.keyOf(firstInfo));
                boolean secondPreferred = adapter.preferredKeys.contains(ResolveAdapter.keyOf(secondInfo));
                if (firstPreferred != secondPreferred) {
                    if (firstPreferred) {
                        return -1;
                    }
                    return 1;
                } else {
                    int labelOrder = firstInfo.loadLabel(adapter.getContext().getPackageManager()).toString().compareTo(secondInfo.loadLabel(adapter.getContext().getPackageManager()).toString());
                    if (labelOrder != 0) {
                        return labelOrder;
                    }
                    int nameOrder = firstInfo.activityInfo.name.compareTo(secondInfo.activityInfo.name);
                    return nameOrder != 0 ? nameOrder : firstInfo.activityInfo.packageName.compareTo(secondInfo.activityInfo.packageName);
                }
            case 1:
                ScanResult firstResult = (ScanResult) obj;
                ScanResult secondResult = (ScanResult) obj2;
                WifiWidget wifiWidget = (WifiWidget) ((ItemListAdapter) owner).owner;
                boolean connected = false;
                // Any exception while reading the connection, such as a missing connection info or
                // SSID, is swallowed and the order falls back to signal level.
                try {
                    if (wifiWidget.wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED) {
                        connected = true;
                    }
                    if (connected) {
                        // the network currently connected to sorts first
                        String connectedSsid = wifiWidget.wifiManager.getConnectionInfo().getSSID().replace("\"", "");
                        // The SSID reported for the connection is stripped of double quotes before
                        // it is compared with the scan results' SSID fields.
                        boolean firstConnected = connectedSsid.equals(firstResult.SSID);
                        // When both or neither result match the connected SSID, this check decides
                        // nothing and level order applies.
                        if (firstConnected != connectedSsid.equals(secondResult.SSID)) {
                            // Applies whichever argument is the connected network.
                            return firstConnected ? -1000 : 1000;
                        }
                    }
                } catch (Exception ignored) {
                }
                // Signal is bucketed into 4 levels (0 to 3); the stronger level sorts first, and
                // ties go by BSSID, so that the list's TreeSet keeps each access point.
                int firstLevel = WifiManager.calculateSignalLevel(firstResult.level, 4);
                int secondLevel = WifiManager.calculateSignalLevel(secondResult.level, 4);
                if (firstLevel != secondLevel) {
                    // The arguments are swapped so that the higher level sorts first: levels 3 and
                    // 1 give compare(1, 3) = -1, which puts the first result ahead.
                    return Integer.compare(secondLevel, firstLevel);
                }
                // String.valueOf turns a null BSSID into the text null instead of throwing.
                return String.valueOf(firstResult.BSSID).compareTo(String.valueOf(secondResult.BSSID));
            case 2:
                BookmarkItem firstBookmark = (BookmarkItem) obj;
                BookmarkItem secondBookmark = (BookmarkItem) obj2;
                // Both names are lowercased with Locale.ROOT, so Beta and alpha order as alpha,
                // Beta whatever the device language.
                String firstName = firstBookmark.getName().toLowerCase(Locale.ROOT);
                firstName.getClass();
                String secondName = secondBookmark.getName().toLowerCase(Locale.ROOT);
                secondName.getClass();
                return ComparisonsKt.compareValues(firstName, secondName);
            case 3:
                MaterialButton firstButton = (MaterialButton) obj;
                MaterialButton secondButton = (MaterialButton) obj2;
                MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) owner;
                // Orders unchecked before checked, then unpressed before pressed, then by child
                // index in the group.
                int stateOrder = Boolean.valueOf(firstButton.isChecked()).compareTo(Boolean.valueOf(secondButton.isChecked()));
                if (stateOrder != 0) {
                    return stateOrder;
                }
                int pressedOrder = Boolean.valueOf(firstButton.isPressed()).compareTo(Boolean.valueOf(secondButton.isPressed()));
                return pressedOrder != 0 ? pressedOrder : Integer.valueOf(toggleGroup.indexOfChild(firstButton)).compareTo(Integer.valueOf(toggleGroup.indexOfChild(secondButton)));
            case 4:
                AppEntry appEntry = (AppEntry) obj;
                AppEntry otherEntry = (AppEntry) obj2;
                // entries of type 29 sort before all others
                if (!(appEntry.getType() == 29 || otherEntry.getType() == 29)) {
                    // Neither entry is type 29 here: labels are compared with the collator, and
                    // equal labels fall back to the numeric type, so types 3 and 7 with the same
                    // label give a negative result.
                    int labelCompare = ((Collator) owner).compare(appEntry.getLabel(), otherEntry.getLabel());
                    if (labelCompare != 0) {
                        return labelCompare;
                    }
                    return Integer.compare(appEntry.getType(), otherEntry.getType());
                } else if (appEntry.getType() == otherEntry.getType()) {
                    // At least one entry is type 29, so two type-29 entries compare equal without
                    // their labels being looked at.
                    return 0;
                } else {
                    // Exactly one entry is type 29 at this point and it goes first: the result is
                    // -1 when it is the first argument and 1 when it is the second.
                    if (appEntry.getType() != 29) {
                        i = 1;
                    } else {
                        i = -1;
                    }
                    return i;
                }
            // Because of root-locale lowercasing, titles that differ only in case compare equal,
            // so Notes and notes give 0.
            case 5:
            case 6:
            case 7:
                // The lists of tally counters (5), pick-one sets (6) and todo lists (7) in the
                // all-apps page (AppLauncherItem), by title ignoring case, as the other lists there.
                return ((AppListItem) obj).getTitle().toLowerCase(Locale.ROOT).compareTo(((AppListItem) obj2).getTitle().toLowerCase(Locale.ROOT));
            default:
                HashMap registry = zzwl.a;
                // Items with the higher rank sort first: ranks 5 and 2 give 2 - 5 = -3, so the
                // rank-5 item comes before the other.
                ItemKeyer keyer = (ItemKeyer) owner;
                return keyer.rank(obj2) - keyer.rank(obj);
        }
    }
}
