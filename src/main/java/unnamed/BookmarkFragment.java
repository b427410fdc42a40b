package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The bookmarks list of a BookmarkStore window: title and address per row, filtered through
 * AdapterFilter (mode 3). A click opens the bookmark in the browser (BookmarkClickListener 0).
 */
public final class BookmarkFragment extends ArrayAdapter<BookmarkEntry> {
    public final BookmarkStore store;
    /** All bookmarks; the filter's source. */
    public final ArrayList<BookmarkEntry> items;
    public final AdapterFilter filter = new AdapterFilter(this, (byte) 3);

    public BookmarkFragment(BookmarkStore store, ArrayList<BookmarkEntry> items) {
        super(store.getContext(), android.R.layout.simple_list_item_2, new ArrayList<>(items));
        this.store = store;
        this.items = items;
    }

    /** The empty-state hint follows the rows left after filtering. */
    public void onItemsFiltered() {
        store.updateEmptyState(getCount());
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        BookmarkEntry entry = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(entry.primaryText());
        ((TextView) view.findViewById(android.R.id.text2)).setText(entry.secondaryText());
        view.setOnClickListener(new BookmarkClickListener(this, entry, (byte) 0));
        return view;
    }
}
