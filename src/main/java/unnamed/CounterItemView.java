package unnamed;

import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of the tally counters list on a list page (layer): one CounterRecord each. Its row menu
 * (ChainedCallbackFunction) duplicates or deletes a counter and refreshes the page.
 */
public final class CounterItemView extends ArrayAdapter<CounterRecord> {
    public final RefreshableLayer layer;

    public CounterItemView(RefreshableLayer layer, List<CounterRecord> items) {
        super(layer.getContext(), android.R.layout.simple_list_item_1, items);
        this.layer = layer;
    }
}
