/*
 * Reaches the window through the row's adapter, then acts on the picked id; ids not listed do
 * nothing. Delete does not happen here but waits for the confirm dialog's callback.
 */
package unnamed;

import com.selvalix.android.flapps.apps.support.Snippets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs the entry chosen in a snippet row's menu (ids from EditMenuBuilder): 1 edit, 2 move up,
 * 3 move down, 4 delete after confirmation (CallbackDispatcher kind 18).
 */
public final class SnippetMenuAction implements Function1 {
    public final SnippetRow row;
    public final Snippets.Item item;

    public SnippetMenuAction(SnippetRow row, Snippets.Item item) {
        this.row = row;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj) {
        SnippetsWindow panel = this.row.owner.panel;
        switch (((MenuItem4) obj).id) {
            case 1:
                panel.showEditPanel(this.item);
                break;
            case 2:
            case 3:
                // Id 2 moves the item one place up (-1), id 3 one place down (+1); a false return
                // from move skips both the save and the redraw.
                if (panel.snippets.move(this.item, ((MenuItem4) obj).id == 2 ? -1 : 1)) {
                    panel.persist();
                    panel.refresh();
                }
                break;
            case 4:
                AppDeleteDialog.showDeleteConfirm(panel.getContext(), panel, new CallbackDispatcher(this, this.item, (byte) 18));
                break;
        }
        return Unit.INSTANCE;
    }
}
