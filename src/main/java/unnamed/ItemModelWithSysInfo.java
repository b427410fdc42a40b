/*
 * Builds a system information window: getView puts an ItemListAdapter over a ListView, and the
 * adapter calls the getters here, each reading its value anew and returning display text. Values
 * that cannot be read come back as "-", as -1 inside processor entries, or as null from getCpuInfo
 * and getMemory. Clocks come from sysfs files, storage from StatFs, battery from the sticky
 * battery broadcast, and network details from ConnectivityManager and NetworkInterface.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

/**
 * The system information list (ItemListAdapter mode 0): time, date, traffic, network, IP, battery,
 * storage, memory and the processors' clock, each read when the list is built.
 */
public final class ItemModelWithSysInfo extends AppWindow {
    public ListView listView;

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(260, 320, true);
    }

    @Override
    public final View getView() {
        this.listView = new ListView(getContext());
        this.listView.setAdapter(new ItemListAdapter(this, getContext()));
        return this.listView;
    }

    public static String getTime() {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
    }

    public static String getDate() {
        return DateFormat.getDateInstance(DateFormat.LONG).format(new Date());
    }

    /**
     * Reads a file's first line as a number; a missing file, an empty file or non-numeric text all
     * give -1, which callers show as unknown.
     */
    private static long readLong(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return Long.parseLong(reader.readLine().trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** One "number::current MHz::maximum MHz" entry per processor, -1 where unknown; null if none. */
    public static Vector<String> getCpuInfo() {
        Vector<String> list = new Vector<>();
        // Processors are counted up from cpu0 until a directory is missing, so a gap ends the
        // list. Kernel values are in kHz and divided by 1000 to MHz: 1804800 gives 1804.
        for (int i = 0; new File("/sys/devices/system/cpu/cpu" + i).exists(); i++) {
            String dir = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/";
            long cur = readLong(dir + "scaling_cur_freq");
            long max = readLong(dir + "cpuinfo_max_freq");
            list.add(i + "::" + (cur < 0 ? -1 : cur / 1000) + "::" + (max < 0 ? -1 : max / 1000));
        }
        return list.isEmpty() ? null : list;
    }

    public final String getDownload() {
        // Bytes received since boot across the device, formatted in the context's locale units.
        return Formatter.formatFileSize(getContext(), TrafficStats.getTotalRxBytes());
    }

    public final String getUpload() {
        return Formatter.formatFileSize(getContext(), TrafficStats.getTotalTxBytes());
    }

    public final String getNetwork() {
        NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives "-"; otherwise the type name such as WIFI or MOBILE.
        return info == null ? "-" : info.getTypeName();
    }

    /** The device's first IPv4 address other than the loopback; "-" when there is none. */
    public final String getIp() {
        try {
            // A null enumeration makes Collections.list throw, which the catch below turns into
            // "-".
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            // no interface can be read
        }
        return "-";
    }

    public final String getBattery() {
        // Registering a null receiver for the sticky battery intent returns its last broadcast
        // without subscribing to updates.
        Intent battery = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer percent: level 45 of scale 50 gives 90 %; a missing extra or a zero scale gives
        // "-".
        return level < 0 || scale <= 0 ? "-" : (level * 100 / scale) + " %";
    }

    private String storage(File path) {
        try {
            StatFs stat = new StatFs(path.getPath());
            // Free means the space this app can use (getAvailableBytes), shown as free / total.
            return Formatter.formatFileSize(getContext(), stat.getAvailableBytes()) + " / " + Formatter.formatFileSize(getContext(), stat.getTotalBytes());
        } catch (Exception e) {
            return "-";
        }
    }

    public final String getInternalStorage() {
        return storage(Environment.getDataDirectory());
    }

    public final String getExternalStorage() {
        return storage(Environment.getExternalStorageDirectory());
    }

    /** Free and total memory; null when it cannot be read. */
    public final String getMemory() {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return null;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills availMem and totalMem, which are shown as free / total.
        manager.getMemoryInfo(memory);
        return Formatter.formatFileSize(getContext(), memory.availMem) + " / " + Formatter.formatFileSize(getContext(), memory.totalMem);
    }
}
