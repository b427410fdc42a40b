/*
 * Shows device, memory, storage and battery figures in a floating window and keeps them current.
 * getView inflates the layout, fills the device line once and calls refresh for the first figures.
 * It then starts a Timer that repeats the reading, and destroy cancels that timer. refresh does
 * the reading and the view updates together, and does nothing until rootView exists.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import java.util.Timer;

/**
 * System info: the device, its memory, battery and internal storage. The figures are read every
 * two seconds as CallbackTask kind 7 and shown by BridgeTask kind 21 on the view's thread.
 */
public final class SysInfoApp extends AppWindow {
    public View rootView;
    /**
     * The four byte counts stay -1 until the first refresh, and each refresh overwrites them.
     */
    public long totalMemory = -1L;
    public long freeMemory = -1L;
    public long totalStorage = -1L;
    public long freeStorage = -1L;
    public Timer updateTask;

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(260, 240, true);
    }

    @Override
    public final View getView() {
        this.rootView = ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.app_sysinfo_view, null);
        ((TextView) this.rootView.findViewById(R.id.sysinfo_device)).setText(this.getContext().getString(R.string.app_sysinfo_device, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE));
        // Filled at once, so the window does not sit empty for the first two seconds.
        this.refresh();
        this.updateTask = new Timer();
        // First run comes 2000 ms after this call, then every 2000 ms, on the Timer's own thread.
        this.updateTask.schedule(new CallbackTask((byte) 7, this), 2000L, 2000L);
        return this.rootView;
    }

    /** Reads memory, battery and storage and shows them; on the view's thread. */
    public final void refresh() {
        // Covers calls made before getView has inflated the layout.
        if (this.rootView == null) {
            return;
        }
        Context context = this.getContext();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        this.totalMemory = memory.totalMem;
        this.freeMemory = memory.availMem;
        // Internal storage is measured on the data partition. Available bytes are what apps may
        // use.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        this.totalStorage = stat.getTotalBytes();
        this.freeStorage = stat.getAvailableBytes();
        // A sticky broadcast: registering with no receiver just returns the last battery state.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // The percentage is level * 100 / scale; for example, level 45 on scale 50 gives 90. A
        // missing intent or extra (-1) or a scale of 0 or less shows 0 instead of dividing by
        // zero.
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        ((TextView) this.rootView.findViewById(R.id.sysinfo_memory)).setText(context.getString(R.string.app_sysinfo_memory,
                Formatter.formatFileSize(context, this.freeMemory), Formatter.formatFileSize(context, this.totalMemory)));
        ((TextView) this.rootView.findViewById(R.id.sysinfo_storage)).setText(context.getString(R.string.app_sysinfo_storage,
                Formatter.formatFileSize(context, this.freeStorage), Formatter.formatFileSize(context, this.totalStorage)));
        ((TextView) this.rootView.findViewById(R.id.sysinfo_battery)).setText(context.getString(R.string.app_sysinfo_battery,
                level < 0 || scale <= 0 ? 0 : level * 100 / scale));
    }

    @Override
    public final void destroy() {
        if (this.updateTask != null) {
            // Cancelling stops the repeating reads, and clearing the field makes a second destroy
            // do nothing.
            this.updateTask.cancel();
            this.updateTask = null;
        }
    }
}
