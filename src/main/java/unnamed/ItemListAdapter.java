/*
 * One ArrayAdapter serves four kinds of list, chosen by a mode byte fixed at construction:
 * system-info rows (0), Wi-Fi scan results (1), and two app lists whose owner fragment supplies
 * preferences (2, and any other value). The owner is stored as Object and cast back in getView
 * according to mode, so its type must match the mode. The first two constructors re-sort their
 * starting items through a TreeSet and refill the adapter from it, while the third keeps the given
 * order. getView reuses convertView when it has one, so each branch sets again every visibility,
 * alpha, filter and listener an earlier row may have changed.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.selvalix.android.flapps.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This is a raw ArrayAdapter whose item type depends on the mode (SystemInfoItem, ScanResult,
 * AppInfo or AppDescriptor), so each getView branch casts getItem, and a mismatched item throws
 * ClassCastException.
 */
public final class ItemListAdapter extends ArrayAdapter {
    /**
     * Selects the getView branch; because it is final, an adapter renders only one kind of row for
     * its whole life.
     */
    public final byte mode;
    /**
     * Holds the model, WifiWidget or fragment that getView casts back to reach the inflater,
     * preferences, theme or context.
     */
    public final Object owner;

    /**
     * Mode 0: buildItems is static and runs inside the super call because the superclass needs the
     * list before any instance code can run; the model is also the owner whose list view is reset
     * at the end.
     */
    public ItemListAdapter(ItemModelWithSysInfo model, Context context) {
        super(context, android.R.layout.simple_list_item_1, buildItems(model));
        mode = 0;
        this.owner = model;

        // Every row is copied into a TreeSet ordered by SortComparator, and rows the comparator
        // rates equal collapse into one, so the list can shrink here.
        TreeSet sorted = new TreeSet(new SortComparator((byte)4));

        int index;
        for(index = 0; index < getCount(); ++index) {
            sorted.add(getItem(index));

        }

        this.notifyDataSetChanged();
        // Clearing and re-adding from the set replaces the backing LinkedList's contents with the
        // sorted order.
        this.clear();

        SystemInfoItem item;
        for (Iterator iterator = sorted.iterator(); iterator.hasNext(); this.add(item)) {
            item = (SystemInfoItem) iterator.next();
        }

        // After the refill, the model's list view is scrolled back to the first row.
        this.notifyDataSetInvalidated();
        ((ItemModelWithSysInfo) owner).listView.setSelection(0);
    }

    /**
     * Builds one SystemInfoItem per fact from a numeric id, a value from the model and a label.
     * The ids 0, 1, 100, 101, 201, 202, 250, 499, 500, 700 and 1000 plus the CPU index are the
     * ones getView switches on to choose icons, so a new row id without a matching case there
     * shows ico_note.
     */
    private static LinkedList buildItems(ItemModelWithSysInfo recyclerView) {
        LinkedList linkedList = new LinkedList();

        linkedList.add(
                new SystemInfoItem(
                        0,
                        ItemModelWithSysInfo.getTime(),
                        recyclerView.getContext().getString(R.string.app_systeminfo_time)

                )

        );

        linkedList.add(
                new SystemInfoItem(
                        1,
                        ItemModelWithSysInfo.getDate(),
                        recyclerView.getContext().getString(R.string.app_systeminfo_date)

                )

        );

        linkedList.add(
                new SystemInfoItem(
                        100,
                        recyclerView.getDownload(),
                        recyclerView.getContext().getString(R.string.app_systeminfo_download)

                )

        );

        linkedList.add(
                new SystemInfoItem(
                        101,
                        recyclerView.getUpload(),
                        recyclerView.getContext().getString(R.string.app_systeminfo_upload)

                )

        );

        linkedList.add(
                new SystemInfoItem(
                        201,
                        recyclerView.getNetwork(),
                        recyclerView.getContext().getString(R.string.app_systeminfo_network)

                )

        );

        // The IP row uses a fixed literal label rather than a string resource.
        linkedList.add(
                new SystemInfoItem(
                        202,
                        recyclerView.getIp(),
                        "IP"
                )

        );

        linkedList.add(
                new SystemInfoItem(
                        250,
                        recyclerView.getBattery(),
                        recyclerView.getContext().getString(R.string.app_systeminfo_battery)

                )

        );

        linkedList.add(
                new SystemInfoItem(
                        499,
                        recyclerView.getInternalStorage(),
                        recyclerView.getContext().getString(R.string.app_systeminfo_istorage)

                )

        );

        linkedList.add(
                new SystemInfoItem(
                        500,
                        recyclerView.getExternalStorage(),
                        recyclerView.getContext().getString(R.string.app_systeminfo_estorage)

                )

        );

        // The RAM row is optional: when getMemory returns null it is left out, with no placeholder
        // row.
        String memoryInfo = recyclerView.getMemory();
        
        if (memoryInfo != null) {
            linkedList.add(
                    new SystemInfoItem(
                            700,
                            memoryInfo,
                            recyclerView.getContext().getString(R.string.app_systeminfo_ram)

                    )

            );

        }

        // CPU rows exist only when getCpuInfo returns a vector; a null vector adds none.
        Vector processorInfoList = ItemModelWithSysInfo.getCpuInfo();

        if (processorInfoList != null) {
            Iterator iterator = processorInfoList.iterator();

            while(iterator.hasNext()) {
                String processorInfoString = (String) iterator.next();

                // Format: "<cpu index>::<first frequency>::<second frequency>", "-1" when unknown
                String[] processorParts = processorInfoString.split("\\:\\:");
                // Every CPU entry must split into at least three parts, or the indexing below
                // throws ArrayIndexOutOfBoundsException and the whole build fails.
                String status;

                // The first branch uses only the second frequency when the first is -1, the second
                // uses only the first when the second is -1, and otherwise both are joined by " /
                // "; each passes its text to appendPair with " MHz". For example, "2::1800::-1"
                // takes the second branch with 1800.
                if (processorParts[1].equals("-1")) {
                    status = UtilsKt.appendPair((new StringBuilder()), processorParts[2], " MHz");

                } else if (processorParts[2].equals("-1")) {
                    status = UtilsKt.appendPair((new StringBuilder()), processorParts[1], " MHz");

                } else {
                    status = UtilsKt.appendPair((new StringBuilder()).append(processorParts[1]).append(" / "), processorParts[2], " MHz");
                }

                // When both frequencies are -1, the first branch above has already run with "-1",
                // and this replaces that text with the unavailable string, as for "0::-1::-1".
                if (processorParts[1].equals("-1")) {
                    if (processorParts[2].equals("-1")) {
                        status = recyclerView.getContext().getString(R.string.app_systeminfo_status_unavailable);
                    }
                }

                // parseInt throws NumberFormatException on a non-numeric index, which aborts the
                // build.
                int cpuNumber = Integer.parseInt(processorParts[0]);

                // Id 1000 plus the index keeps CPU rows above every fixed id, and the label adds
                // the index: "2::..." becomes id 1002 with the CPU label followed by " 2".
                linkedList.add(
                        new SystemInfoItem(
                                1000 + cpuNumber,
                                status,
                                recyclerView.getContext().getString(R.string.app_systeminfo_cpu)
                                        + " " + (cpuNumber)

                        )

                );

            }

        }

        return linkedList;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0:
                SystemInfoItem item = (SystemInfoItem) this.getItem(position);

                View viewToInflate;
                // A recycled view keeps whatever the last row set, so everything this branch
                // touches is set again below.
                if (convertView == null) {
                    Object inflaterService = this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    viewToInflate = ((LayoutInflater) inflaterService).inflate(R.layout.app_21_actives_oneapp, null);

                } else {
                    viewToInflate = convertView;
                }

                TextView titleView = viewToInflate.findViewById(R.id.app1_name2);
                titleView.setText(item.value);

                ImageView iconView = viewToInflate.findViewById(R.id.app1_icon);
                // The icon is chosen by the ids from buildItems: download and upload share one
                // icon, and so do network and IP.
                switch (item.id) {
                    case 0:
                        iconView.setImageDrawable(ThemeStyler.loadTintedDrawable(this.getContext(), R.drawable.sys_karm));
                        break;
                    case 1:
                        iconView.setImageDrawable(ThemeStyler.loadTintedDrawable(this.getContext(), R.drawable.sys_cal));
                        break;
                    case 100:
                    case 101:
                        iconView.setImageDrawable(ThemeStyler.loadTintedDrawable(this.getContext(), R.drawable.sys_pipe));
                        break;
                    case 201:
                        iconView.setImageDrawable(ThemeStyler.loadTintedDrawable(this.getContext(), R.drawable.sys_package_network));
                        break;
                    case 202:
                        iconView.setImageDrawable(ThemeStyler.loadTintedDrawable(this.getContext(), R.drawable.sys_package_network));
                        break;
                    case 250:
                        Object energyIcon = ThemeStyler.loadTintedDrawable(this.getContext(), R.drawable.sys_energy);
                        iconView.setImageDrawable((Drawable) energyIcon);

                        break;
                    case 499:
                        iconView.setImageDrawable(ThemeStyler.loadTintedDrawable(this.getContext(), R.drawable.sys_hdd_unmount));
                        break;
                    case 500:
                        iconView.setImageDrawable(ThemeStyler.loadTintedDrawable(this.getContext(), R.drawable.sys_memory_stick_unmount));
                        break;
                    case 700:
                        iconView.setImageDrawable(ThemeStyler.loadTintedDrawable(this.getContext(), R.drawable.sys_kcmmemory));
                        break;
                    default:
                        // The range 1000 to 1100 covers CPU rows for indexes 0 to 100; any other
                        // id gets the ico_note resource set directly, without going through
                        // ThemeStyler.
                        if (item.id >= 1000 && item.id <= 1100) {
                            iconView.setImageDrawable(ThemeStyler.loadTintedDrawable(this.getContext(), R.drawable.sys_kcmprocessor));

                        } else {
                            iconView.setImageResource(R.drawable.ico_note);
                        }
                        break;

                }

                TextView descView = viewToInflate.findViewById(R.id.app1_desc);
                descView.setText(item.label);

                // All four views get an explicit visibility, since a recycled view may come from
                // an earlier row in any state.
                descView.setVisibility(View.VISIBLE);
                viewToInflate.findViewById(R.id.app1_delete).setVisibility(View.GONE);
                viewToInflate.findViewById(R.id.app1_name1).setVisibility(View.GONE);
                viewToInflate.findViewById(R.id.app1_name2view).setVisibility(View.VISIBLE);

                return viewToInflate;
            case 1:
                // Mode 1 needs a WifiWidget owner for its inflater, Wi-Fi manager, theme and
                // context; any other owner throws ClassCastException here.
                WifiWidget recyclerView = (WifiWidget) this.owner;

                View wifiView;
                if (convertView == null) {
                    wifiView = recyclerView.inflater.inflate(R.layout.app_36_wifi_item, null);

                } else {
                    wifiView = convertView;
                }

                ScanResult scanResult = (ScanResult) this.getItem(position);
                // calculateSignalLevel with 4 levels returns 0 to 3, so exactly one of the four
                // signal bitmaps below is chosen.
                int signalLevel = WifiManager.calculateSignalLevel(scanResult.level, 4);

                boolean connected = false;
                try {
                    // The connected SSID comes back wrapped in double quotes for UTF-8 names, so
                    // the quotes are stripped before comparing it with the scan SSID; any
                    // exception, such as missing connection info, leaves the row marked as not
                    // connected.
                    String connectedInfo = recyclerView.wifiManager.getConnectionInfo().getSSID();
                    connected = connectedInfo.replace("\"", "").equals(scanResult.SSID);

                } catch (Exception e) {
                    connected = false;
                }

                boolean secured = false;
                // A network counts as secured when its capabilities contain wep or wpa, ignoring
                // case: "[WPA2-PSK-CCMP][ESS]" counts as secured, while null, blank or "[ESS]"
                // counts as open.
                String capabilities = scanResult.capabilities;
                if (capabilities == null) {
                    secured = false;

                } else if (capabilities.trim().length() == 0) {
                    secured = false;

                } else {
                    secured = scanResult.capabilities.toLowerCase().contains("wep")
                            || scanResult.capabilities.toLowerCase().contains("wpa");

                }

                TextView wifiName = (TextView) wifiView.findViewById(R.id.app_name);
                wifiName.setText(scanResult.SSID);

                ImageView wifiIcon = (ImageView) wifiView.findViewById(R.id.app_icon);
                // A fresh drawable is made on every bind, and its bitmap fields start as null, so
                // a signal, connected or lock layer exists only when the matching check below sets
                // it.
                WifiSignalDrawable signalDrawable = new WifiSignalDrawable();

                Paint paint = signalDrawable.paint = new Paint();
                signalDrawable.signalBitmap = null;
                signalDrawable.connectedBitmap = null;
                signalDrawable.lockBitmap = null;

                int appColor = recyclerView.getTheme().getAppAccent();

                // The paint gets an SRC_IN filter with the theme accent, which keeps a bitmap's
                // alpha but replaces its colour with the accent.
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(appColor, PorterDuff.Mode.SRC_IN);
                paint.setColorFilter(colorFilter);
                if (signalLevel == 0) {
                    signalDrawable.signalBitmap = BitmapFactory.decodeResource(recyclerView.getContext().getResources(), R.drawable.wifi_0);
                }

                if (signalLevel == 1) {
                    signalDrawable.signalBitmap = BitmapFactory.decodeResource(recyclerView.getContext().getResources(), R.drawable.wifi_1);
                }

                if (signalLevel == 2) {
                    signalDrawable.signalBitmap = BitmapFactory.decodeResource(recyclerView.getContext().getResources(), R.drawable.wifi_2);
                }

                if (signalLevel == 3) {
                    signalDrawable.signalBitmap = BitmapFactory.decodeResource(recyclerView.getContext().getResources(), R.drawable.wifi_3);
                }

                if (connected) {
                    signalDrawable.connectedBitmap = BitmapFactory.decodeResource(recyclerView.getContext().getResources(), R.drawable.wifi_current);
                }

                if (secured) {
                    signalDrawable.lockBitmap = BitmapFactory.decodeResource(recyclerView.getContext().getResources(), R.drawable.wifi_lock);
                }

                wifiIcon.setImageDrawable(signalDrawable);

                // A new listener is built on every bind with the current position, so a recycled
                // view never keeps a stale position.
                wifiView.setOnClickListener(new WifiClickListener(this, position, (byte)0));

                return wifiView;
            case 2:
                // Mode 2 casts the owner to MainFragmentBase to read its preferences.
                MainFragmentBase mainFragmentBase = (MainFragmentBase) this.owner;

                if (convertView == null) {
                    Object inflaterService = this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    convertView = ((LayoutInflater) inflaterService).inflate(R.layout.main_app_item, null);
                }

                AppInfo appInfo = (AppInfo) this.getItem(position);

                // The app id tags the row, the name and the icon, and it also forms the preference
                // keys and transition names below.
                convertView.setTag(appInfo.getAppId());

                TextView appNameView = convertView.findViewById(R.id.app_name);
                appNameView.setText(appInfo.getTitle());

                appNameView.setTag(appInfo.getAppId());
                appNameView.setTextColor(ThemeUtils.resolveColor(appNameView, R.attr.colorOnSurface));

                // The description appears only when a title span exists; otherwise it is hidden,
                // so a recycled row does not show old text.
                if (appInfo.getTitleSpan() != null) {
                    TextView appDescView = convertView.findViewById(R.id.app_desc);
                    appDescView.setVisibility(View.VISIBLE);

                    int descColor = ThemeUtils.resolveColor(appDescView, R.attr.colorOnSurfaceVariant);
                    appDescView.setTextColor(descColor);

                    appDescView.setText(appInfo.getTitleSpan());

                } else {
                    convertView.findViewById(R.id.app_desc).setVisibility(View.GONE);
                }

                ImageView iconViewApp = convertView.findViewById(R.id.app_icon);
                // Alpha and colour filter are reset before tinting, because a recycled icon may
                // still carry the previous row's settings.
                iconViewApp.setAlpha(255);
                iconViewApp.clearColorFilter();

                String iconColorKey = "ALLAPPS_COLOR_".concat(appInfo.getAppId());

                // -11355394 is the default returned when nothing is stored under ALLAPPS_COLOR_
                // plus the id, and the check below treats it as "no custom colour", so a stored
                // value equal to it also falls back to the theme tint.
                int iconColor = mainFragmentBase.preferences.getInt(iconColorKey, -11355394);

                if (iconColor == -11355394) {
                    // The matrix zeroes every input colour channel, keeps source alpha, and adds
                    // the primary colour's channels as offsets. The integer division happens
                    // before the float conversion: a red channel of 128 gives 0x800000 / 65535 =
                    // 128, and a green of 128 gives 0x8000 / 255 = 128.
                    int colorAccent = ThemeUtils.resolveColor(iconViewApp, R.attr.colorPrimary);

                    // Offsets are in 0..255 channel units, so every pixel takes the primary colour
                    float redFactor = (colorAccent & 0xFF0000) / 65535;
                    float greenFactor = (colorAccent & 0x00FF00) / 255;
                    float blueFactor = colorAccent & 0x0000FF;

                    float[] grayscaleMatrix = {
                            0f, 0f, 0f, 0f, redFactor,
                            0f, 0f, 0f, 0f, greenFactor,
                            0f, 0f, 0f, 0f, blueFactor,
                            0f, 0f, 0f, 1f, 0f
                    };

                    ColorMatrixColorFilter primaryFilter = new ColorMatrixColorFilter(grayscaleMatrix);

                    iconViewApp.setColorFilter(primaryFilter);

                } else {
                    // A stored custom colour recolours the icon with SRC_IN instead of the theme
                    // matrix.
                    iconViewApp.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                }

                iconViewApp.setImageResource(appInfo.getIconRes());
                iconViewApp.setTag(appInfo.getAppId());

                // The transition names "<id>_icon" and "<id>_name" let shared-element transitions
                // find these views, so they must be unique per row.
                String animIconName = appInfo.getAppId().concat("_icon");
                iconViewApp.setTransitionName(animIconName);

                String animNameName = appInfo.getAppId().concat("_name");
                appNameView.setTransitionName(animNameName);

                // ALLAPPS_ALLOWED_ plus the id defaults to true, so an app with no stored flag
                // counts as allowed and its hidden marker stays gone.
                boolean isAllowed = mainFragmentBase.preferences.getBoolean("ALLAPPS_ALLOWED_".concat(appInfo.getAppId()), true);

                if (!isAllowed) {
                    convertView.findViewById(R.id.app_hidden).setVisibility(View.VISIBLE);
                    int warningColor = ThemeUtils.resolveColor(convertView, R.attr.colorOnSurfaceVariant);
                    ((ImageView) convertView.findViewById(R.id.app_hidden)).setColorFilter(warningColor, PorterDuff.Mode.SRC_IN);

                } else {
                    convertView.findViewById(R.id.app_hidden).setVisibility(View.GONE);
                }

                // One EditToggleListener instance handles both the edit toggle and the hidden
                // marker for this app.
                EditToggleListener editToggleListener = new EditToggleListener(this, iconViewApp, appNameView, appInfo, (byte)4);

                convertView.setOnClickListener(new CancelClickListener((byte)16, this));

                convertView.findViewById(R.id.toggle_edit).setOnClickListener(editToggleListener);
                convertView.findViewById(R.id.app_hidden).setOnClickListener(editToggleListener);

                // Saturation 0 turns the edit toggle's image to greyscale.
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0.0f);

                ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
                convertView.findViewById(R.id.toggle_edit).setVisibility(View.VISIBLE);
                ((ImageView) convertView.findViewById(R.id.toggle_edit)).setColorFilter(colorMatrixColorFilter);

                return convertView;
            default:
                // Any other mode expects a MyAppsFragment owner and AppDescriptor items: the
                // widget key drives the tags and preference keys, while appId names the icon file
                // and the transition names.
                MyAppsFragment myAppsFragment = (MyAppsFragment) this.owner;

                View myAppView;
                if (convertView == null) {
                    Object inflaterService = this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    myAppView = ((LayoutInflater) inflaterService).inflate(R.layout.main_app_item, null);

                } else {
                    myAppView = convertView;
                }

                AppDescriptor myApp = (AppDescriptor) this.getItem(position);
                String myAppKey = myApp.getWidgetKey();
                String myAppId = myApp.appId;
                myAppView.setTag(myAppKey);

                TextView myAppNameView = myAppView.findViewById(R.id.app_name);
                myAppNameView.setText(myApp.name);
                myAppNameView.setTag(myApp.getWidgetKey());
                myAppNameView.setTextColor(ThemeUtils.resolveColor(myAppNameView, R.attr.colorOnSurface));

                ImageView myAppIconView = myAppView.findViewById(R.id.app_icon);
                myAppIconView.setAlpha(255);
                myAppIconView.clearColorFilter();

                // URL entries load "<appId>.png" from the myapps folder. With a custom colour,
                // createIconDrawable replaces the file; otherwise the file is decoded and shown
                // untinted, since the filter was cleared above. Non-URL entries load widgetIcon
                // from widgetPackage through PackageManager.
                if (myApp.isUrl()) {
                    File iconFile = FileUtils.getFile(myAppsFragment.context, "myapps", myAppId + ".png");

                    if (iconFile.exists()) {
                        int customColor = myAppsFragment.prefs.getInt("ALLAPPS_COLOR_".concat(myApp.getWidgetKey()), -11355394);

                        if (customColor != -11355394) {
                            ((ImageView) myAppView.findViewById(R.id.app_icon)).setImageDrawable(
                                    UiUtils.createIconDrawable(customColor, myAppsFragment.requireActivity(), myAppId, myApp.popular));

                        } else {
                            ((ImageView) myAppView.findViewById(R.id.app_icon))
                                    .setImageBitmap(BitmapFactory.decodeFile(iconFile.getAbsolutePath()));
                        }

                    } else {
                        ((ImageView) myAppView.findViewById(R.id.app_icon)).setImageDrawable(
                                myAppsFragment.context.getPackageManager()
                                        .getDrawable(myAppsFragment.context.getPackageName(), R.drawable.ico_custom, null));

                        // When the icon file is missing, the bundled ico_custom is shown and
                        // tinted by the same sentinel rule as mode 2: theme primary when no colour
                        // is stored, the stored colour otherwise.
                        int customColor = myAppsFragment.prefs.getInt("ALLAPPS_COLOR_".concat(myApp.getWidgetKey()), -11355394);

                        if (customColor == -11355394) {
                            int primaryColor = ThemeUtils.resolveColor(myAppIconView, R.attr.colorPrimary);

                            // Offsets are in 0..255 channel units, so every pixel takes the primary colour
                            float[] tintMatrix = {
                                    0f, 0f, 0f, 0f, (primaryColor & 0xFF0000) / 65535,
                                    0f, 0f, 0f, 0f, (primaryColor & 0x00FF00) / 255,
                                    0f, 0f, 0f, 0f, primaryColor & 0x0000FF,
                                    0f, 0f, 0f, 1f, 0f
                            };

                            ColorMatrixColorFilter tintFilter = new ColorMatrixColorFilter(tintMatrix);
                            ((ImageView) myAppView.findViewById(R.id.app_icon)).setColorFilter(tintFilter);

                        } else {
                            ((ImageView) myAppView.findViewById(R.id.app_icon)).setColorFilter(customColor, PorterDuff.Mode.SRC_IN);
                        }
                    }

                } else {
                    ((ImageView) myAppView.findViewById(R.id.app_icon)).setImageDrawable(
                            myAppsFragment.context.getPackageManager().getDrawable(myApp.widgetPackage, myApp.widgetIcon, null));
                }

                // Transition names use appId here, while tags and preference keys use the widget
                // key.
                myAppIconView.setTransitionName(myAppId + "_icon");
                myAppNameView.setTransitionName(myAppId + "_name");

                // A missing ALLOWED flag again counts as allowed, which keeps the hidden marker
                // gone.
                if (!myAppsFragment.prefs.getBoolean("ALLAPPS_ALLOWED_".concat(myApp.getWidgetKey()), true)) {
                    myAppView.findViewById(R.id.app_hidden).setVisibility(View.VISIBLE);
                    int hiddenColor = ThemeUtils.resolveColor(myAppView, R.attr.colorOnSurfaceVariant);
                    ((ImageView) myAppView.findViewById(R.id.app_hidden)).setColorFilter(hiddenColor, PorterDuff.Mode.SRC_IN);

                } else {
                    myAppView.findViewById(R.id.app_hidden).setVisibility(View.GONE);
                }

                // The row click and edit listeners are rebuilt on every bind, so they always refer
                // to the current item.
                myAppView.setOnClickListener(new CancelClickListener((byte)18, this));

                EditToggleListener myAppEditListener = new EditToggleListener(this, myAppIconView, myAppNameView, myApp, (byte)5);
                myAppView.findViewById(R.id.toggle_edit).setOnClickListener(myAppEditListener);
                myAppView.findViewById(R.id.app_hidden).setOnClickListener(myAppEditListener);

                ColorMatrix myAppMatrix = new ColorMatrix();
                myAppMatrix.setSaturation(0.0f);

                ColorMatrixColorFilter myAppGrayFilter = new ColorMatrixColorFilter(myAppMatrix);
                myAppView.findViewById(R.id.toggle_edit).setVisibility(View.VISIBLE);
                ((ImageView) myAppView.findViewById(R.id.toggle_edit)).setColorFilter(myAppGrayFilter);

                return myAppView;

        }
    }

    /**
     * Mode 1 uses the same sort-then-refill as the system-info constructor, but with
     * ItemComparator, which also receives this adapter; scan results it rates equal collapse. The
     * given list becomes the backing list, so it must support clear and add.
     */
    public ItemListAdapter(WifiWidget owner, Context context, List<ScanResult> items) {
        super(context, R.layout.app_36_wifi_item, items);
        mode = 1;
        this.owner = owner;

        TreeSet wifiSet = new TreeSet(new ItemComparator((byte)1, this));

        int index;
        for (index = 0; index < this.getCount(); ++index) {
            wifiSet.add(this.getItem(index));
        }

        this.notifyDataSetChanged();
        this.clear();

        Object wifiItem;
        for (Iterator iterator = wifiSet.iterator(); iterator.hasNext(); this.add((ScanResult) wifiItem)) {
            wifiItem = iterator.next();
        }

        this.notifyDataSetInvalidated();
    }

    /**
     * Here the caller picks the mode, and with it the getView branch, so the owner and items must
     * have the types that branch casts to; the items keep their given order.
     */
    public ItemListAdapter(Fragment owner, FragmentActivity context, ArrayList items, byte mode) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.mode = mode;
        this.owner = owner;
    }
}
