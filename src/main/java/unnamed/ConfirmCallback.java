package unnamed;

/**
 * The answer to a delete confirm. Kind 1: the recordings popup's delete button
 * (ActionClickListener6 kind 0) was confirmed; the recording's file is deleted and its row leaves
 * the list.
 */
public final class ConfirmCallback implements Dispatchable {
    public final byte kind;
    public final Object target;

    public ConfirmCallback(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispatch() {
        ActionClickListener6 listener = (ActionClickListener6) target;
        AppListAdapter4 adapter = (AppListAdapter4) listener.first;
        TrackItem item = (TrackItem) listener.second;
        item.media.delete();
        ((AppListPopup) adapter.owner).apps.remove(item);
        adapter.notifyDataSetChanged();
    }
}
