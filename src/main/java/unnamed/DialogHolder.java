/*
 * Supplies the rows of a list PromptDialog. Count, items and ids are read straight from the
 * dialog's visibleItems on every call, so whatever list the dialog holds at that moment is what
 * shows. Each row is one text line whose click goes to ActionClickListener3 with the row's
 * ListItem.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

/**
 * The choices of a list PromptDialog: shows its visibleItems, filtered by label through
 * AdapterFilter (mode 9). A click answers the dialog with the item's value (ActionClickListener3
 * kind 5).
 */
public final class DialogHolder extends BaseAdapter implements Filterable {
    public final PromptDialog dialog;
    /**
     * The same filter instance is handed out by getFilter on every call, so all callers share one
     * filter state.
     */
    public final AdapterFilter filter = new AdapterFilter(this, (byte) 9);

    public DialogHolder(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getCount() {
        return ((List<?>) dialog.visibleItems).size();
    }

    @Override
    public Object getItem(int position) {
        return ((List<?>) dialog.visibleItems).get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so after filtering the same id can name a different item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; the cast below holds because the root of
        // simple_list_item_1 is a TextView.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ListItem item = (ListItem) getItem(position);
        ((TextView) view).setText(item.label);
        // The listener is replaced on each bind, so a recycled row answers with its current item
        // rather than the one it showed before.
        view.setOnClickListener(new ActionClickListener3(this, item, (byte) 5));
        return view;
    }
}
