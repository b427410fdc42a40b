package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The list of a list dialog: the folder bookmarks of a BookmarkDialogBuilder (BookmarkItem rows,
 * AdapterFilter mode 10) or the entries of a CalculatorHistoryDialog (HistoryEntry rows, mode 11).
 * visibleItems holds the rows shown; the owner keeps the full list. A history row hands its text to
 * the dialog.
 */
public final class BookmarkAdapter extends BaseAdapter implements Filterable {
    public final BaseDialog owner;
    public final ArrayList<Object> visibleItems = new ArrayList<>();
    public final AdapterFilter filter;

    public BookmarkAdapter(BaseDialog owner) {
        this.owner = owner;
        this.filter = new AdapterFilter(this, owner instanceof CalculatorHistoryDialog ? (byte) 11 : (byte) 10);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        TextView primary = view.findViewById(android.R.id.text1);
        TextView secondary = view.findViewById(android.R.id.text2);
        Object item = visibleItems.get(position);
        String detail;
        if (item instanceof HistoryEntry) {
            HistoryEntry entry = (HistoryEntry) item;
            primary.setText(entry.text);
            detail = entry.detail;
            view.setOnClickListener(v -> ((CalculatorHistoryDialog) owner).pick(entry.text));
        } else {
            BookmarkItem bookmark = (BookmarkItem) item;
            primary.setText(bookmark.getName());
            detail = bookmark.getMarshalledPath();
        }
        secondary.setText(detail);
        secondary.setVisibility(detail == null ? View.GONE : View.VISIBLE);
        return view;
    }
}
