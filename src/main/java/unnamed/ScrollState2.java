/*
 * A mutable holder of a view holder plus four scroll-position integers.
 */
package unnamed;

public final class ScrollState2 {
    public androidx.recyclerview.widget.RecyclerView.ViewHolder adapterHelper;
    public int firstIndex;
    public int lastIndex;
    public int offset;
    public int count;
}
