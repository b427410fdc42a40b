package unnamed;

import com.selvalix.android.flapps.apps.App25_Notes;

/**
 * Brings the open overview windows up to date after a listed file was added or changed, picked by
 * kind: 7 the tally counters overview, 9 the notes list, 11 the pick-one sets, 12 the to-do lists.
 */
public final class WindowRefresher implements ActionListener {
    public final byte kind;

    public WindowRefresher(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onWindow(FloatingWindow window) {
        AppWindow app = window.config.app;
        switch (this.kind) {
            case 7:
                if (app instanceof RefreshableLayer) {
                    ((RefreshableLayer) app).refresh();
                }
                return;
            case 9:
                if (app instanceof App25_Notes) {
                    ((App25_Notes) app).refreshNotes();
                }
                return;
            case 11:
                if (app instanceof BookmarkPickerPage) {
                    ((BookmarkPickerPage) app).reloadBookmarks();
                }
                return;
            default:
                if (app instanceof ClearableFieldHolder) {
                    ClearableFieldHolder lists = (ClearableFieldHolder) app;
                    lists.getList().items.clear();
                    lists.getList().items.addAll(lists.getLists());
                    lists.getList().filter.filter(lists.getInput().getText());
                }
                return;
        }
    }
}
