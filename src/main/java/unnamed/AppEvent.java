package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import java.util.List;

/**
 * The address bar's suggestions: the browser history, filtered by what is typed (AdapterFilter
 * mode 13). Each row shows the page title over its address.
 */
public final class AppEvent extends ArrayAdapter {
    public SearchHistory history;
    public Context context;
    public AdapterFilter filter;
    public LayoutInflater inflater;

    public AppEvent(int layout, Context context, List items) {
        super(context, layout, items);
        this.context = context;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.app_common_dropdown_2lines, null);
        }
        // The address is also kept as the row's tag.
        HistoryEntry h = (HistoryEntry) getItem(position);
        ((TextView) v.findViewById(R.id.text1)).setText(h.detail);
        ((TextView) v.findViewById(R.id.text2)).setText(h.text);
        v.setTag(h.text);
        return v;
    }
}
