package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * A list row to delete (MultiAdapter's Dispatchable role): the adapter showing it and its entry.
 * items is the adapter's full list.
 */
public final class ListHolder {
    public final Adapter adapter;
    public final FileDirectory entry;
    public final ArrayList items;

    public ListHolder(Adapter adapter, FileDirectory entry) {
        this.adapter = adapter;
        this.entry = entry;
        this.items = adapter.items;
    }

    /** Rows of a list of entries; items holds them all. */
    public static final class Adapter extends ArrayAdapter<Object> {
        public final ArrayList items;

        public Adapter(Context context, ArrayList items) {
            super(context, android.R.layout.simple_list_item_1, new ArrayList<Object>(items));
            this.items = items;
        }
    }
}
