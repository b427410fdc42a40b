/*
 * Handles a menu choice for one time-tracker task. Action 1 opens the edit panel for it; 2 resets
 * it, saves the tracker and refreshes the list; 3 asks for delete confirmation with a callback
 * bound to the task. Other actions do nothing, and Unit is always returned.
 */
package unnamed;

import com.selvalix.android.flapps.apps.support.TimeTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskInvokeHandler implements Function1 {
    public final TimeTrackerAdapter owner;
    public final TimeTracker.Task task;

    public TaskInvokeHandler(TimeTrackerAdapter owner, TimeTracker.Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final Object invoke(Object obj) {
        MenuItem4 menuItem4 = (MenuItem4) obj;
        TimeTrackerPanel timeTrackerPanel = this.owner.panel;
        int action = menuItem4.action;
        TimeTracker.Task task = this.task;
        if (action == 1) {
            // The task is recorded on the panel before showEditPanel is called.
            timeTrackerPanel.editingTask = task;
            timeTrackerPanel.showEditPanel();
        }
        if (menuItem4.action == 2) {
            timeTrackerPanel.tracker.reset(task);
            timeTrackerPanel.saveTracker();
            timeTrackerPanel.refreshList();
        }
        if (menuItem4.action == 3) {
            AppDeleteDialog.showDeleteConfirm(timeTrackerPanel.getContext(), timeTrackerPanel, new CallbackDispatcher(this, task, (byte) 19));
        }
        return Unit.INSTANCE;
    }
}
