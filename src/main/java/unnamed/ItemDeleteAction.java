package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Runs once a delete of a listed file is confirmed, picked by kind: 0 a note, 1 a pick-one set,
 * 2 a tally counter, 3 a to-do list. Windows showing the file are told to close
 * (FileActionHandler), then the file is deleted, the list is redrawn (complete) and the open
 * overviews are brought up to date.
 */
public final class ItemDeleteAction implements Dispatchable {
    public final AppListItem item;
    public final TaskParams params;
    public final Function0 complete;
    public final byte kind;

    public ItemDeleteAction(AppListItem item, TaskParams params, Function0 complete, byte kind) {
        this.item = item;
        this.params = params;
        this.complete = complete;
        this.kind = kind;
    }

    @Override
    public void dispatch() {
        NoteFile file;
        byte refresh;
        switch (this.kind) {
            case 0: {
                NoteSelection note = (NoteSelection) this.item.getPayload();
                ActivesPanel.forEachWindow(new FileActionHandler(note.file, (byte) 1));
                file = note.file;
                refresh = 9;
                break;
            }
            case 1: {
                file = ((PickOneRecord) this.item.getPayload()).file;
                ActivesPanel.forEachWindow(new FileActionHandler(file, (byte) 2));
                refresh = 11;
                break;
            }
            case 2: {
                CounterRecord counter = (CounterRecord) this.item.getPayload();
                ActivesPanel.forEachWindow(new FileActionHandler(counter.file, (byte) 3));
                file = counter.file;
                refresh = 7;
                break;
            }
            default: {
                file = ((TodoRecord) this.item.getPayload()).file;
                ActivesPanel.forEachWindow(new FileActionHandler(file, (byte) 0));
                refresh = 12;
                break;
            }
        }
        // The result of delete is not checked, so the list is redrawn even if the file remains.
        file.delete();
        this.complete.invoke();
        ActivesPanel.forEachWindow(new WindowRefresher(refresh));
        ActivesPanel.notifyChanged(true);
    }
}
