/*
 * Acts as a two-argument function that takes a list item and a completion callback, with the byte
 * kind choosing the action. Kinds 0, 2, 4, 5, 7 and 8 open a delete confirmation wrapping an
 * ItemDeleteAction or ItemRemoveAction with its own subtype byte, and leave completion to that
 * action. Kinds 1, 3, 6 and every other value copy the item's payload file into a new file under a
 * per-type folder. They then call completion at once, refresh the open windows and notify the
 * panel. Every path returns Unit.
 */
package unnamed;

import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ExportActions implements Function2 {

    public final byte kind;

    public final TaskParams params;

    public ExportActions(TaskParams taskParams, byte b) {
        this.kind = b;
        this.params = taskParams;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppListItem item = (AppListItem) obj;
        Function0 complete = (Function0) obj2;
        switch (this.kind) {
            case 0:
                AppDeleteDialog.showDeleteConfirm(this.params.getContext(), this.params.getApp(), new ItemDeleteAction(item, this.params, complete, (byte) 0));
                break;
            case 1:
                // The new name joins epoch seconds, a dash and a random number in 0..99999, for
                // example note_1000-42.txt, so two copies made in the same second rarely collide
                // but can. The payload must be a NoteSelection or the cast fails.
                AppUtils.copyStream(((NoteSelection) item.getPayload()).file, FileUtils.createFile(this.params.getContext(), "notes", "note_" + (System.currentTimeMillis() / 1000) + '-' + new Random().nextInt(100000) + ".txt"));
                // Completion runs only after the copy returns, and the window refresh and change
                // notice follow so open windows see the new file.
                complete.invoke();
                ActivesPanel.forEachWindow(new WindowRefresher((byte) 9));
                ActivesPanel.notifyChanged(true);
                break;
            case 2:
                AppDeleteDialog.showDeleteConfirm(this.params.getContext(), this.params.getApp(), new ItemDeleteAction(item, this.params, complete, (byte) 1));
                break;
            case 3:
                AppUtils.copyStream(((PickOneRecord) item.getPayload()).file, FileUtils.createFile(this.params.getContext(), "pickone", "pickone_" + (System.currentTimeMillis() / 1000) + '-' + new Random().nextInt(100000) + ".json"));
                complete.invoke();
                ActivesPanel.forEachWindow(new WindowRefresher((byte) 11));
                ActivesPanel.notifyChanged(true);
                break;
            case 4:
                // Kinds 4 and 7 use ItemRemoveAction rather than ItemDeleteAction; the trailing
                // byte picks the subtype inside each action.
                AppDeleteDialog.showDeleteConfirm(this.params.getContext(), this.params.getApp(), new ItemRemoveAction(item, this.params, complete, (byte) 0));
                break;
            case 5:
                AppDeleteDialog.showDeleteConfirm(this.params.getContext(), this.params.getApp(), new ItemDeleteAction(item, this.params, complete, (byte) 2));
                break;
            case 6:
                AppUtils.copyStream(((CounterRecord) item.getPayload()).file, FileUtils.createFile(this.params.getContext(), "counters", "counter_" + (System.currentTimeMillis() / 1000) + '-' + new Random().nextInt(100000) + ".json"));
                complete.invoke();
                ActivesPanel.forEachWindow(new WindowRefresher((byte) 7));
                ActivesPanel.notifyChanged(true);
                break;
            case 7:
                AppDeleteDialog.showDeleteConfirm(this.params.getContext(), this.params.getApp(), new ItemRemoveAction(item, this.params, complete, (byte) 1));
                break;
            case 8:
                AppDeleteDialog.showDeleteConfirm(this.params.getContext(), this.params.getApp(), new ItemDeleteAction(item, this.params, complete, (byte) 3));
                break;
            default:
                AppUtils.copyStream(((TodoRecord) item.getPayload()).file, FileUtils.createFile(this.params.getContext(), "todos", "todo_" + (System.currentTimeMillis() / 1000) + '-' + new Random().nextInt(100000) + ".json"));
                complete.invoke();
                ActivesPanel.forEachWindow(new WindowRefresher((byte) 12));
                ActivesPanel.notifyChanged(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
