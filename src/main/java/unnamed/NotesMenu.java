package unnamed;

import android.view.View;

/**
 * Long click on a row of a list window: opens the row's menu next to it. Kind 0 is a note of the
 * notes list (fragment a NotesFragment, selection a NoteSelection), filled and handled by
 * NoteMenuAction.
 */
public final class NotesMenu implements View.OnLongClickListener {
    public final Object fragment;
    public final Object selection;
    public final byte kind;

    public NotesMenu(Object fragment, Object selection, byte kind) {
        this.fragment = fragment;
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                AnchoredPopupHelper popup = new AnchoredPopupHelper(((NotesFragment) fragment).notesApp, view, new NoteMenuAction(this, (byte) 0));
                popup.listener = new NoteMenuAction(this, (byte) 1);
                popup.show();
                return true;
            }
        }
        return false;
    }
}
