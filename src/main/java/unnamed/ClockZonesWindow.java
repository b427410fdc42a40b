/*
 * Shows a floating clock window whose list has one row per stored zone ID, with that zone's
 * current short time under it. getView builds the view, loads the zones, wires the add button and
 * the long press, draws once and starts a one-second timer. refresh redraws the labels and,
 * through notifyDataSetChanged, every row's time. destroy stops the timer. The adapter reads zones
 * directly, so a change to that list shows on the next notify.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimeZone;

/**
 * Floating clock: the local time and date, and below them the time in each zone the user added.
 * The zones are kept in the "General" preferences under CLOCK_ZONES, joined by "|"; the window
 * ticks every second as CallbackTask kind 8.
 */
public final class ClockZonesWindow extends AppWindow {
    public View rootView;
    public TextView timeLabel;
    public TextView dateLabel;
    public Handler handler;
    /**
     * Started in getView, then cancelled and cleared in destroy. A window destroyed before getView
     * leaves it null.
     */
    public Timer updateTask;
    public Calendar calendar;
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public DateFormat timeFormat;
    /**
     * Backs the adapter directly and is cleared and refilled from the preferences on each getView.
     */
    public List<String> zones = new ArrayList<>();
    public List<TextView> zoneViews = new ArrayList<>();
    public int selectedTab;

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(260, 320, true);
    }

    @Override
    public final View getView() {
        this.rootView = ((LayoutInflater) this.getContext().getSystemService("layout_inflater")).inflate(R.layout.app_clock_zones_view, null);
        this.timeLabel = (TextView) this.rootView.findViewById(R.id.clock_time);
        this.dateLabel = (TextView) this.rootView.findViewById(R.id.clock_date);
        this.listView = (ListView) this.rootView.findViewById(R.id.clock_zones);
        this.timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
        this.zones.clear();
        String stored = Preferences.get(this.getContext(), "General").getString("CLOCK_ZONES", "");
        // Without this check an empty setting would split into one blank zone.
        if (!TextUtils.isEmpty(stored)) {
            // split takes a regex, so the bar is escaped; an unescaped bar would split between
            // every character.
            this.zones.addAll(Arrays.asList(stored.split("\\|")));
        }
        this.adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, this.zones) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                String zone = getItem(position);
                // Each row gets a fresh formatter because each row needs its own zone.
                // TimeZone.getTimeZone falls back to GMT for an ID it does not know.
                DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
                format.setTimeZone(TimeZone.getTimeZone(zone));
                ((TextView) row.findViewById(android.R.id.text2)).setText(format.format(new Date()));
                return row;
            }
        };
        this.listView.setAdapter(this.adapter);
        // A long press removes the zone.
        this.listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // The row position indexes zones because the adapter shows that list in order.
            new ClockZoneCallback(this, (byte) 1).onZoneChanged(this.zones.get(position));
            return true;
        });
        this.rootView.findViewById(R.id.clock_add).setOnClickListener(v -> this.pickZone());
        this.refresh();
        this.updateTask = new Timer();
        // The first tick comes one second after opening, then one every second, on the timer's
        // thread.
        this.updateTask.schedule(new CallbackTask((byte) 8, this), 1000L, 1000L);
        return this.rootView;
    }

    /** Offers every known zone; the chosen one is added. */
    public final void pickZone() {
        ArrayList<ListItem> items = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs()) {
            items.add(new ListItem(id, id, -1));
        }
        ListDialog dialog = new ListDialog(this.getContext(), this, items);
        dialog.setTitle(this.getContext().getString(R.string.app_clock_add_zone));
        dialog.listener = response -> new ClockZoneCallback(this, (byte) 0).onZoneChanged(response);
        dialog.show();
    }

    /** Shows the current time and date and redraws the zone list; on the UI thread. */
    public final void refresh() {
        // Guards ticks or calls that arrive before getView has built the views.
        if (this.rootView == null) {
            return;
        }
        this.calendar = Calendar.getInstance();
        Date now = this.calendar.getTime();
        this.timeLabel.setText(this.timeFormat.format(now));
        this.dateLabel.setText(DateFormat.getDateInstance(DateFormat.FULL).format(now));
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void destroy() {
        if (this.updateTask != null) {
            // Without this the timer would keep ticking after the window is gone.
            this.updateTask.cancel();
            this.updateTask = null;
        }
    }
}
