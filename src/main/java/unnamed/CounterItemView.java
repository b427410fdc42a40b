package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.selvalix.android.flapps.R;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CounterRecord item = getItem(position);
        // Under the title: the date, then " - ", then the count, as the counters' launcher rows show it.
        return LinkAdapter.row(getContext(), convertView, R.drawable.ico_tallycounter, item.title, item.date + " - " + item.count);
    }
}
