package unnamed;

import android.view.View;

/**
 * The delete button of the snippet edit panel: asks first, then CallbackDispatcher kind 17 deletes
 * the snippet, saves and refreshes the panel.
 */
public final class SnippetDeleteAction implements View.OnClickListener {
    public final SnippetsWindow panel;

    public SnippetDeleteAction(SnippetsWindow panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (this.panel.editingItem != null) {
            AppDeleteDialog.showDeleteConfirm(this.panel.getContext(), this.panel, new CallbackDispatcher(this, this.panel.editingItem, (byte) 17));
        }
    }
}
