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
import com.selvalix.android.flapps.apps.App25_Notes;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

/**
 * Adapter of the notes list: newest first, filtered by title through AdapterFilter. A click opens
 * the note (or shows its open window) and the delete icon deletes it (NoteDeleteTask), a long click
 * opens its menu (NotesMenu).
 */
public final class NotesFragment extends ArrayAdapter<NoteSelection> {
    public final App25_Notes notesApp;
    /** All notes; the filter's source. */
    public final List<NoteSelection> items;
    public final AdapterFilter filter = new AdapterFilter(this, (byte) 2);

    public NotesFragment(App25_Notes notesApp, Context context, List<NoteSelection> items) {
        super(context, android.R.layout.simple_list_item_1, new LinkedList<>(items));
        this.notesApp = notesApp;
        this.items = items;
        // Sorted too, so the filter's results keep the newest first.
        Collections.sort(items, new SortComparator((byte) 2));
        TreeSet<NoteSelection> sorted = new TreeSet<>(new SortComparator((byte) 2));
        sorted.addAll(items);
        notifyDataSetChanged();
        clear();
        for (NoteSelection item : sorted) {
            add(item);
        }
        notifyDataSetInvalidated();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NoteSelection item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.app_21_actives_oneapp, null);
        }
        ((TextView) convertView.findViewById(R.id.app1_name2)).setText(item.title);
        ImageView icon = convertView.findViewById(R.id.app1_icon);
        icon.setImageResource(R.drawable.ico_note);
        icon.setColorFilter(notesApp.getTheme().getAppAccent(), PorterDuff.Mode.SRC_IN);
        TextView desc = convertView.findViewById(R.id.app1_desc);
        // Rows are recycled, so both branches set the visibility.
        if (item.date != null) {
            desc.setText(item.date);
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }
        convertView.findViewById(R.id.app1_name1).setVisibility(View.GONE);
        convertView.findViewById(R.id.app1_name2view).setVisibility(View.VISIBLE);
        convertView.setLongClickable(true);
        convertView.setOnLongClickListener(new NotesMenu(this, item, (byte) 0));
        convertView.setOnClickListener(new NoteDeleteTask(this, item, (byte) 0));
        convertView.findViewById(R.id.app1_delete).setOnClickListener(new NoteDeleteTask(this, item, (byte) 1));
        return convertView;
    }
}
