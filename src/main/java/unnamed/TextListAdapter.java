package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/** A list of text rows, filtered by their text through AdapterFilter (mode 5). */
public final class TextListAdapter extends ArrayAdapter<TextItem> {
    /** All rows; the filter's source. */
    public final List<TextItem> items;
    public final AdapterFilter filter = new AdapterFilter(this, (byte) 5);

    public TextListAdapter(Context context, List<TextItem> items) {
        super(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        this.items = items;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
