package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinkInfo item = getItem(position);
        return row(getContext(), convertView, R.drawable.ico_todos, item.title, item.text);
    }

    /** A row of an overview list as the notes list draws it: icon, title and the text under it. */
    public static View row(Context context, View convertView, int icon, String title, String text) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_21_actives_oneapp, null);
        }
        ((ImageView) convertView.findViewById(R.id.app1_icon)).setImageResource(icon);
        ((TextView) convertView.findViewById(R.id.app1_name2)).setText(title);
        ((TextView) convertView.findViewById(R.id.app1_desc)).setText(text);
        convertView.findViewById(R.id.app1_name1).setVisibility(View.GONE);
        convertView.findViewById(R.id.app1_name2view).setVisibility(View.VISIBLE);
        // These rows have no delete button; the list's item click opens the row.
        convertView.findViewById(R.id.app1_delete).setVisibility(View.GONE);
        return convertView;
    }
}
