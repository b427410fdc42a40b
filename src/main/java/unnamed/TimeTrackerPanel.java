/*
 * Floating window for a time tracker that switches between a task list panel and a name edit
 * panel. getView loads the TimeTracker, inflates and wires the views, fills the list and starts a
 * Timer that fires a CallbackTask every second; destroy cancels that timer. A pending selection in
 * the window settings is applied after registration through selectTask, which opens the matching
 * task in the edit panel. refreshList and showEditPanel return early when getView has not yet
 * built their views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.support.TimeTracker;

import java.util.List;
import java.util.Locale;
import java.util.Timer;

public final class TimeTrackerPanel extends AppWindow {
    public Timer refreshTimer;
    public View rootView;
    public View listPanel;
    public View editPanel;
    public ListView taskList;
    public EditText nameEdit;
    public TimeTracker tracker;
    public TimeTracker.Task editingTask;
    public TimeTracker.Task pendingTask;
    /**
     * Set after the first failed save, so the error toast appears at most once per panel.
     */
    public boolean saveErrorShown;
    public View detailView;
    public TextView detailText;

    @Override
    public final void destroy() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
    }

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(320, 420, true);
    }

    @Override
    public final View getView() {
        // The tracker is created here, so tracker stays null until the view is first requested.
        this.tracker = new TimeTracker(getContext());
        this.rootView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.app_78_timetracker_view, null);
        this.listPanel = this.rootView.findViewById(R.id.app78_panel_list);
        this.editPanel = this.rootView.findViewById(R.id.app78_panel_edit);
        this.taskList = (ListView) this.rootView.findViewById(R.id.app78_list);
        this.taskList.setDivider(null);
        this.taskList.setBackgroundColor(getContext().getResources().getColor(R.color.fmenu_back));
        ((TextView) this.rootView.findViewById(R.id.app78_empty_title)).setText(R.string.app_timetracker_empty_title);
        ((TextView) this.rootView.findViewById(R.id.app78_empty_hint)).setText(R.string.app_timetracker_empty_hint);
        this.nameEdit = (EditText) this.rootView.findViewById(R.id.app78_edit_name);
        AppHelpers.installLongClickListener(this.nameEdit, this, getContext());
        this.rootView.findViewById(R.id.app78_ok).setOnClickListener(new PanelButtonListener(this, (byte) 0));
        this.rootView.findViewById(R.id.app78_cancel).setOnClickListener(new PanelButtonListener(this, (byte) 1));
        refreshList();
        if (this.tracker.wasReadError()) {
            Toast.makeText(getContext(), R.string.app_fileman_error, 1).show();
        }
        this.refreshTimer = new Timer();
        // The first tick comes after one second and then every second after that, on the Timer's
        // own thread rather than the UI thread.
        this.refreshTimer.scheduleAtFixedRate(new CallbackTask((byte) 14, this), 1000L, 1000L);
        return this.rootView;
    }

    @Override
    public final WindowMenuAdapter getContextMenu() {
        WindowMenuAdapter windowMenuAdapter = new WindowMenuAdapter(getContext(), this, true);
        windowMenuAdapter.buildItems();
        return windowMenuAdapter;
    }

    @Override
    public final CustomButton getCustom1() {
        CustomButton customAction = new CustomButton();
        String theme = ThemeStyler.label;
        customAction.icon = ThemeStyler.loadTintedDrawable(getContext(), R.drawable.ai_add);
        customAction.action = new AddTaskListener(this);
        return customAction;
    }

    /**
     * Restores the list and the window's custom button, which is hidden while editing.
     */
    public final void showListPanel() {
        this.listPanel.setVisibility(View.VISIBLE);
        this.editPanel.setVisibility(View.GONE);
        getWindow().showCustomButton();
    }

    /**
     * A null editingTask opens an empty name field; the custom button stays hidden until
     * showListPanel brings it back.
     */
    public final void showEditPanel() {
        if (this.editPanel == null) {
            return;
        }
        this.listPanel.setVisibility(View.GONE);
        this.editPanel.setVisibility(View.VISIBLE);
        this.nameEdit.setText(this.editingTask == null ? "" : this.editingTask.getName());
        getWindow().hideCustomButton();
    }

    /**
     * Hours are not capped: 3725000 ms gives 3725 s, that is 62 minutes and 5 s, formatted
     * "1:02:05", and 100 hours gives "100:00:00".
     */
    public static String formatDuration(long totalMs) {
        long totalSec = totalMs / 1000;
        long sec = totalSec % 60;
        long minutes = totalSec / 60;
        return String.format(Locale.US, "%d:%02d:%02d", Long.valueOf(minutes / 60), Long.valueOf(minutes % 60), Long.valueOf(sec));
    }

    public final void refreshList() {
        if (this.taskList == null) {
            return;
        }
        // A fresh adapter is set on every refresh, and the empty placeholder (0 is VISIBLE, 8 is
        // GONE) replaces the list when there are no tasks.
        this.taskList.setAdapter(new TimeTrackerAdapter(this));
        boolean noTasks = this.tracker.getTasks().size() == 0;
        if (this.rootView != null) {
            this.rootView.findViewById(R.id.app78_empty).setVisibility(noTasks ? 0 : 8);
            this.taskList.setVisibility(noTasks ? 8 : 0);
        }
    }

    /** Opens the task named by a selection of the form "index:hash" for editing. */
    public final void selectTask(String selection) {
        if (selection == null || this.tracker == null) {
            return;
        }
        TimeTracker.Task foundTask = null;
        // The pending selection is cleared first, so it is used up even when the edit panel is
        // already open and the selection is ignored.
        getWindowSettings().data = null;
        if (this.editPanel == null || this.editPanel.getVisibility() != View.VISIBLE) {
            String hash = null;
            int colonPos = selection.indexOf(58);
            // A missing colon, or a colon at the end, leaves hash null, so nothing is selected; 58
            // is the character code of ':'.
            if (colonPos != -1 && colonPos != selection.length() - 1) {
                hash = selection.substring(colonPos + 1);
            }
            if (hash != null) {
                List<TimeTracker.Task> list = this.tracker.getTasks();
                int id = -1;
                try {
                    id = Integer.parseInt(selection.substring(0, selection.indexOf(58)));
                } catch (Exception e) {
                }
                if (id >= 0 && id < list.size()) {
                    TimeTracker.Task task = list.get(id);
                    String taskName = task.getName();
                    if (taskName == null) {
                        taskName = "";
                    }
                    // The index is trusted only when the task there still has the expected SHA-1
                    // name hash; a null name is hashed as "".
                    if (hash.equals(StorageUtils.sha1Hex(taskName))) {
                        foundTask = list.get(id);
                    }
                }
                if (foundTask == null) {
                    // Falls back to the first task with a matching name hash. With tasks [Home,
                    // Work, Gym] and "2:" followed by the hash of "Work", index 2 fails and the
                    // scan finds Work.
                    for (TimeTracker.Task candidate : list) {
                        String candidateName = candidate.getName();
                        if (candidateName == null) {
                            candidateName = "";
                        }
                        if (hash.equals(StorageUtils.sha1Hex(candidateName))) {
                            foundTask = candidate;
                            break;
                        }
                    }
                }
            }
            if (foundTask != null) {
                this.editingTask = foundTask;
                showEditPanel();
            }
        }
    }

    @Override
    public final void windowRegistered(FloatingWindow window) {
        String pendingSelection = getWindowSettings().data;
        if (pendingSelection != null && this.rootView != null) {
            // Posted to rootView's queue so selectTask runs after registration returns; if getView
            // has not run yet, the data stays in the settings.
            this.rootView.post(new SwitchRunnable(this, pendingSelection, (byte) 10));
        }
    }

    public final void saveTracker() {
        // A failed save shows the toast only the first time; no code in this class clears
        // saveErrorShown.
        if (!this.tracker.save() && !this.saveErrorShown) {
            this.saveErrorShown = true;
            Toast.makeText(getContext(), R.string.common_error_save, 1).show();
        }
    }
}
