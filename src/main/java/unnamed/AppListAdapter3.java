/*
 * Backs a bookmark picker list: the constructor copies the given items, reorders them through a
 * TreeSet built on SortComparator, and refills the adapter in that order before scrolling the
 * page's list to the top. getView then binds each PickerItem into a recycled row, setting its
 * name, accent-tinted icon and optional group/detail line. It also attaches click, long-click and
 * delete handlers that receive this adapter and the item. Filtering goes through the one
 * AdapterFilter created with the adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class AppListAdapter3 extends ArrayAdapter {

    public final BookmarkPickerPage page;
    /**
     * The list as passed in; the adapter works on a LinkedList copy, so clearing and re-adding
     * below does not change this list.
     */
    public final List items;
    public final AdapterFilter filter = new AdapterFilter(this, (byte) 6);

    public AppListAdapter3(BookmarkPickerPage page, Context context, List items) {
        super(context, 17367043, (List)(new LinkedList(items)));
        this.page = page;
        this.items = items;
        // A TreeSet keeps only one of any items the comparator ranks as equal, so such duplicates
        // are dropped from the displayed list.
        Set sorted = (Set)(new TreeSet((Comparator)(new SortComparator((byte) 12))));
        for (int i = 0; i < this.getCount(); i++) {
            sorted.add((PickerItem)this.getItem(i));
        }

        this.notifyDataSetChanged();
        this.clear();
        Iterator iterator = sorted.iterator();

        while(iterator.hasNext()) {
            this.add((PickerItem)iterator.next());
        }

        this.notifyDataSetInvalidated();
        this.page.listView.setSelection(0);
    }

    @Override
    public final Filter getFilter() {
        return (Filter)this.filter;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        final PickerItem item = (PickerItem)this.getItem(position);
        if(convertView == null){
            convertView = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(R.layout.app_21_actives_oneapp, null);
        }


        TextView nameView = (TextView) convertView.findViewById(R.id.app1_name2);
        nameView.setText(item.name);

        ImageView iconView = (ImageView)convertView.findViewById(R.id.app1_icon);
        iconView.setImageResource(R.drawable.ico_pickone);
        iconView.setColorFilter(this.page.getTheme().getAppAccent(), PorterDuff.Mode.SRC_IN);

        final TextView descView = (TextView)convertView.findViewById(R.id.app1_desc);
        // Visibility is set in both branches because a recycled row may still show the previous
        // item's description.
        if (item.detail != null) {
            descView.setText((CharSequence)(item.group + " - " + item.detail));
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        convertView.findViewById(R.id.app1_name1).setVisibility(View.GONE);
        convertView.findViewById(R.id.app1_name2view).setVisibility(View.VISIBLE);
        convertView.setLongClickable(true);

        // Listeners are replaced on every bind so that a recycled row acts on its current item,
        // not the one it showed before.
        convertView.setOnLongClickListener((View.OnLongClickListener)(new NotesMenu(this, item, (byte) 3)));
        convertView.setOnClickListener((View.OnClickListener)(new PickOneClickListener(this, item, (byte) 0)));
        iconView = (ImageView)convertView.findViewById(R.id.app1_delete);
        iconView.setOnClickListener((View.OnClickListener)(new PickOneClickListener(this, item, (byte) 1)));

        return convertView;
    }
}
