package unnamed;

import android.view.View;

/**
 * The pick-one window's buttons: 0 picks a choice, 1 stores the editor's text, 2 closes the editor,
 * 3 opens the editor for a new choice.
 */
public final class PickOneButtonListener implements View.OnClickListener {
    public final GameModel owner;
    public final byte action;

    public PickOneButtonListener(GameModel owner, byte action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                owner.pick();
                return;
            case 1:
                owner.saveEditor();
                return;
            case 2:
                owner.closeEditor();
                return;
            default:
                owner.editing = true;
                owner.selected = null;
                owner.refresh();
                return;
        }
    }
}
