/*
 * Each getView call inflates a new row from the tracker's task list, so rows are never recycled
 * and every listener closes over the task at that position. The constructor clears the panel's
 * running-row fields, and the row built for a running task fills them in again; if no running task
 * is drawn, they stay null. A tap changes the tracker, then saves it through the panel and
 * rebuilds the list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.support.TimeTracker;

import kotlin.Unit;

/**
 * The task list of the time tracker. A tap starts a task (stopping the running one) or stops it;
 * a long press opens the task menu (edit, reset, delete) handled by TaskInvokeHandler. The running
 * task's row is handed to the panel so the once-a-second tick can update its clock.
 */
public final class TimeTrackerAdapter extends BaseAdapter {
    public final TimeTrackerPanel panel;
    /**
     * The same object as panel, kept under a second name.
     */
    public final TimeTrackerPanel controller;

    public TimeTrackerAdapter(TimeTrackerPanel panel) {
        this.panel = panel;
        this.controller = panel;
        this.panel.detailView = null;
        this.panel.detailText = null;
        this.panel.pendingTask = null;
    }

    @Override
    public int getCount() {
        // Count and items are read straight from the tracker's list, so a position indexes that
        // list until the next refresh.
        return this.panel.tracker.getTasks().size();
    }

    @Override
    public TimeTracker.Task getItem(int position) {
        return this.panel.tracker.getTasks().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(this.panel.getContext()).inflate(R.layout.app_78_timetracker_row, parent, false);
        TimeTracker.Task task = getItem(position);
        TextView time = (TextView) row.findViewById(R.id.app78_row_time);
        ((TextView) row.findViewById(R.id.app78_row_name)).setText(task.getName());
        time.setText(TimeTrackerPanel.formatDuration(task.getElapsedMillis()));
        View stop = row.findViewById(R.id.app78_row_stop);
        // The task is kept on the row as its tag.
        row.setTag(task);
        if (task.isRunning()) {
            // If more than one drawn row were running, the last one drawn would own these three
            // fields.
            this.panel.detailView = row;
            this.panel.detailText = time;
            this.panel.pendingTask = task;
            stop.setVisibility(View.VISIBLE);
            stop.setOnClickListener(new ClickActionListener((byte) 14, this));
        } else {
            stop.setVisibility(View.GONE);
        }
        row.setOnClickListener(v -> {
            if (task.isRunning()) {
                this.panel.tracker.stop();
            } else {
                this.panel.tracker.start(task);
            }
            // The tracker is saved first and the list is then rebuilt, which hands the running row
            // to the panel again.
            this.panel.saveTracker();
            this.panel.refreshList();
        });
        row.setOnLongClickListener(v -> {
            AnchoredPopupHelper popup = new AnchoredPopupHelper(this.panel, v, menu -> {
                // Actions 1, 2 and 3 go with the edit, reset and delete titles, and the first
                // number of each call is passed to MenuItem4 as given.
                addEntry(menu, 25, R.string.app_fileman_edit, 1);
                addEntry(menu, 26, R.string.app_timetracker_reset, 2);
                addEntry(menu, 11, R.string.common_delete, 3);
                return Unit.INSTANCE;
            });
            popup.listener = new TaskInvokeHandler(this, task);
            popup.show();
            // Returning true consumes the long press, so the row's click does not fire as well.
            return true;
        });
        return row;
    }

    private void addEntry(WindowMenuAdapter menu, int type, int title, int action) {
        MenuItem4 entry = new MenuItem4(type, this.panel.getContext().getString(title));
        entry.action = action;
        // Each entry points back at its menu before it is appended.
        entry.menu = menu;
        menu.items.add(entry);
    }
}
