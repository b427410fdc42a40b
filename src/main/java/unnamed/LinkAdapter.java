package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/** A list of links, filtered by title through AdapterFilter (mode 4). */
public final class LinkAdapter extends ArrayAdapter<LinkInfo> {
    /** All links; the filter's source. */
    public final List<LinkInfo> items;
    public final AdapterFilter filter = new AdapterFilter(this, (byte) 4);

    public LinkAdapter(Context context, List<LinkInfo> items) {
        super(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        this.items = items;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
