package unnamed;

import android.view.View;

/**
 * The add button in the time tracker's header: opens the edit panel for a new task.
 */
public final class AddTaskListener implements View.OnClickListener {
    public final TimeTrackerPanel panel;

    public AddTaskListener(TimeTrackerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        this.panel.editingTask = null;
        this.panel.showEditPanel();
    }
}
