package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/** A list of named items, filtered by name through AdapterFilter (mode 0). */
public final class ItemAdapter extends ArrayAdapter<NamedItem> {
    /** All items; the filter's source. */
    public final List<NamedItem> items;
    public final AdapterFilter filter = new AdapterFilter(this, (byte) 0);

    public ItemAdapter(Context context, List<NamedItem> items) {
        super(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        this.items = items;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
