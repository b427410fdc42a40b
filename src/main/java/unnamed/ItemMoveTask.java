package unnamed;

/**
 * One class serves two call paths. The types of receiver and argument depend on which method is
 * called, and a mismatched pair throws ClassCastException.
 */
public final class ItemMoveTask implements Dispatchable, GuardedTask {

    public final Object receiver;
    public final Object argument;
    public final int index;

    public ItemMoveTask(int i, Object t1, Object t2) {

        this.receiver = t1;
        this.argument = t2;
        this.index = i;
    }

    @Override
    public Object execute() {

        ConsentHttpClient client = (ConsentHttpClient) this.receiver;
        EventData2 event = (EventData2) this.argument;
        // schedule the next attempt
        ((RetryScheduler) client.scheduler).schedule(event, this.index + 1, false);
        return null;
    }

    @Override  // Dispatchable
    public void dispatch() {

        PlayerHolder2 holder  = (PlayerHolder2) this.receiver;
        TrackItem     item    = (TrackItem) this.argument;
        item.handle.release();
        ListHost  host = (ListHost) holder.data;
        host.items.remove(item);
        host.adapter.notifyDataSetChanged();
        // The selection is cleared when the removed index was the selected one; a selected
        // index after it is shifted down by one.
        if (this.index == host.selectedIndex) {
            host.selectedIndex = -1;
        } else if (this.index < host.selectedIndex) {
            host.selectedIndex--;
        }
    }
}
