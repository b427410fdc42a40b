package unnamed;

import android.view.View;

/**
 * Long click on a row of a list window: opens the row's menu next to it. Kind 0 is a note of the
 * notes list (fragment a NotesFragment, selection a NoteSelection), filled and handled by
 * NoteMenuAction; kind 1 a list of the to-do lists overview (fragment the ClearableFieldHolder,
 * selection a LinkInfo) and kind 3 a pick-one set (fragment an AppListAdapter3, selection a
 * PickerItem), by LinkMenuAction; kind 2 a counter of the tally counters overview (fragment a
 * CounterItemView, selection a CounterRecord), by ChainedCallbackFunction.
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
        AnchoredPopupHelper popup;
        switch (kind) {
            case 0:
                popup = new AnchoredPopupHelper(((NotesFragment) fragment).notesApp, view, new NoteMenuAction(this, (byte) 0));
                popup.listener = new NoteMenuAction(this, (byte) 1);
                break;
            case 1:
                popup = new AnchoredPopupHelper((ClearableFieldHolder) fragment, view, new LinkMenuAction(this, (byte) 0));
                popup.listener = new LinkMenuAction(this, (byte) 1);
                break;
            case 2:
                popup = new AnchoredPopupHelper(((CounterItemView) fragment).layer, view, new ChainedCallbackFunction(this, (byte) 0));
                popup.listener = new ChainedCallbackFunction(this, (byte) 1);
                break;
            case 3:
                popup = new AnchoredPopupHelper(((AppListAdapter3) fragment).page, view, new LinkMenuAction(this, (byte) 0));
                popup.listener = new LinkMenuAction(this, (byte) 1);
                break;
            default:
                return false;
        }
        popup.show();
        return true;
    }
}
