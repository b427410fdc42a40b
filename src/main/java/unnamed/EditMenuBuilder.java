/*
 * When invoked with a WindowMenuAdapter, fills it with a snippet row's context menu: Edit first,
 * then Move up and Move down where allowed, then Delete, giving them ids 1 to 4 and linking each
 * MenuItem4 back to the menu.
 */
package unnamed;

import com.selvalix.android.flapps.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditMenuBuilder implements Function1 {
    public final boolean canMove;
    public final int position;
    public final SnippetRow host;

    public EditMenuBuilder(final SnippetRow host, final boolean canMove, final int position) {
        this.host = host;
        this.canMove = canMove;
        this.position = position;
    }

    /**
     * Returns Unit.INSTANCE, as a Kotlin Function1 used for its side effect must.
     */
    @Override
    public final Object invoke(Object buildMenu) {
        final MenuItem4 menuEntry = new MenuItem4(25, this.host.owner.panel.getContext().getString(R.string.app_fileman_edit));
        menuEntry.id = 1;
        menuEntry.menu = (WindowMenuAdapter)buildMenu;
        final WindowMenuAdapter contextMenu = (WindowMenuAdapter)buildMenu;
        contextMenu.items.add(menuEntry);
        // Move up is offered only when moving is allowed and the row is not first; position 0 gets
        // none.
        if (this.canMove && this.position > 0) {
            buildMenu = new MenuItem4(23, this.host.owner.panel.getContext().getString(R.string.app_snippets_move_up));
            ((MenuItem4)buildMenu).id = 2;
            ((MenuItem4)buildMenu).menu = contextMenu;
            contextMenu.items.add(buildMenu);
        }
        // Move down needs a known position (not -1) below the last index; e.g. with 5 snippets,
        // position 3 gets it and position 4 does not.
        if (this.canMove && this.position != -1 && this.position < this.host.owner.panel.snippets.getItems().size() - 1) {
            buildMenu = new MenuItem4(24, this.host.owner.panel.getContext().getString(R.string.app_snippets_move_down));
            ((MenuItem4)buildMenu).id = 3;
            ((MenuItem4)buildMenu).menu = contextMenu;
            contextMenu.items.add(buildMenu);
        }
        final MenuItem4 menuEntry2 = new MenuItem4(11, this.host.owner.panel.getContext().getString(R.string.common_delete));
        menuEntry2.id = 4;
        (menuEntry2.menu = contextMenu).items.add(menuEntry2);
        return Unit.INSTANCE;
    }
}
