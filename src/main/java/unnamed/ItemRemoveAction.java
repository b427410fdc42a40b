package unnamed;

import com.selvalix.android.flapps.apps.support.Snippets;
import com.selvalix.android.flapps.apps.support.TimeTracker;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Runs once the removal of an entry of a shared list file is confirmed, picked by kind: 0 a snippet
 * (SnippetRef), 1 a time tracker task (TaskRef). The entry is looked up again in the file as read
 * now, removed and saved; then the list is redrawn (complete).
 */
public final class ItemRemoveAction implements Dispatchable {
    public final AppListItem item;
    public final TaskParams params;
    public final Function0 complete;
    public final byte kind;

    public ItemRemoveAction(AppListItem item, TaskParams params, Function0 complete, byte kind) {
        this.item = item;
        this.params = params;
        this.complete = complete;
        this.kind = kind;
    }

    @Override
    public void dispatch() {
        switch (this.kind) {
            case 0: {
                SnippetRef ref = (SnippetRef) this.item.getPayload();
                Snippets snippets = new Snippets(this.params.getContext());
                List<Snippets.Item> items = snippets.getItems();
                // Removed only while the entry at that index is still the same snippet.
                if (ref.getIndex() < items.size() && SnippetKeys.of(items.get(ref.getIndex())).equals(SnippetKeys.of(ref.getItem()))) {
                    snippets.delete(items.get(ref.getIndex()));
                    snippets.save();
                }
                break;
            }
            default: {
                TimeTracker tracker = new TimeTracker(this.params.getContext());
                TimeTracker.Task task = TaskRefs.find(tracker, (TaskRef) this.item.getPayload());
                if (task != null) {
                    tracker.remove(task);
                    tracker.save();
                }
                ActivesPanel.forEachWindow(new Checks((byte) 10));
                break;
            }
        }
        this.complete.invoke();
        ActivesPanel.notifyChanged(true);
    }
}
