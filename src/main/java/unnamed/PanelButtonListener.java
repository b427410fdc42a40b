package unnamed;

import android.view.View;

/**
 * The buttons of the time tracker's edit panel: kind 0 saves the name (a new task when none is
 * being edited, else a rename), kind 1 cancels; both go back to the list.
 */
public final class PanelButtonListener implements View.OnClickListener {
    public final TimeTrackerPanel panel;
    public final byte kind;

    public PanelButtonListener(TimeTrackerPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (this.kind == 0) {
            String name = this.panel.nameEdit.getText().toString();
            if (this.panel.editingTask == null) {
                this.panel.tracker.add(name);
            } else {
                this.panel.editingTask.setName(name);
            }
            this.panel.saveTracker();
            this.panel.refreshList();
        }
        this.panel.editingTask = null;
        this.panel.showListPanel();
    }
}
