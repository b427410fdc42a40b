/*
 * Shows the tally counter window's items as rows, read straight from window.counter.getItems() on
 * every call, so no copy of the list is kept here. Each row shows the item's content and its
 * value, formatted with the window's valueFormat. refresh is what the window calls after an item
 * changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.support.Counter;

/**
 * The items of a tally counter window: the text and the value per row; a click edits the item.
 */
public final class CounterOwner extends BaseAdapter {
    public final TallyCounterWindow window;

    public CounterOwner(TallyCounterWindow window) {
        this.window = window;
    }

    @Override
    public final int getCount() {
        return this.window.counter.getItems().size();
    }

    @Override
    public final Object getItem(int i) {
        return this.window.counter.getItems().get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the id, so an id names a row only until the items change.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Counter.Item item = this.window.counter.getItems().get(i);
        // A recycled row is reused as it is; only a new row is inflated.
        if (view == null) {
            view = this.window.inflater.inflate(R.layout.app_57_tally_item, (ViewGroup) null);
        }
        ((TextView) view.findViewById(R.id.app57_item_text)).setText(item.getContent());
        ((TextView) view.findViewById(R.id.app57_item_value)).setText(this.window.valueFormat.format(item.getValue()));
        // A fresh listener is set every time, so a reused row never edits the item it showed
        // before.
        view.setOnClickListener(new CounterItemClickListener(this, item));
        return view;
    }

    /** Saves the counter and redraws the list; a failed save is reported. */
    public final void refresh() {
        TallyCounterWindow window = this.window;
        // The list is redrawn even when the save fails, so it still shows the items as they are in
        // memory.
        if (!window.counter.save()) {
            Toast.makeText(window.getContext(), R.string.common_error_save, Toast.LENGTH_LONG).show();
        }
        notifyDataSetChanged();
        window.updateEmptyState();
        ActivesPanel.notifyChanged(true);
    }
}
