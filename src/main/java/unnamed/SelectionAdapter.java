package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/** A list of bookmark entries to choose from, filtered through AdapterFilter (its default mode). */
public final class SelectionAdapter extends ArrayAdapter<BookmarkEntry> {
    /** All entries; the filter's source. */
    public final List<BookmarkEntry> items;
    public final AdapterFilter filter = new AdapterFilter(this, (byte) 14);

    public SelectionAdapter(Context context, List<BookmarkEntry> items) {
        super(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        this.items = items;
    }

    /** Called once the filter has refilled the rows; there is nothing more to update. */
    public void onItemsFiltered() {
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
