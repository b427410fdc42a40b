/*
 * Attaches to a RecyclerView and supplies, as its LayoutDelegate, one ScrollTracker built at
 * construction.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewController extends androidx.recyclerview.widget.r {
    public final RecyclerView recyclerView;
    public final androidx.recyclerview.widget.q layoutProvider = e;
    public final ScrollTracker tracker = new ScrollTracker((byte) 5, this);

    public RecyclerViewController(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the same tracker on every call.
     */
    @Override
    public final LayoutDelegate j() {
        return this.tracker;
    }
}
