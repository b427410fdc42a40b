package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.App24_Note;
import com.selvalix.android.flapps.apps.App25_Notes;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

/**
 * Adapter of the notes list: newest first, filtered by title through AdapterFilter. A click opens
 * the note (or shows its open window), a long click its menu, the delete icon deletes it.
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
        final NotesMenu menu = new NotesMenu(this, item, (byte) 0);
        convertView.setOnLongClickListener(menu);
        convertView.setOnClickListener(v -> open(item));
        convertView.findViewById(R.id.app1_delete).setOnClickListener(v -> {
            MenuItem4 delete = new MenuItem4(11, getContext().getString(R.string.common_delete));
            delete.action = 2;
            new NoteMenuAction(menu, (byte) 1).invoke(delete);
        });
        return convertView;
    }

    /**
     * Shows the window that already has the note open, else opens it ("notes/<name>").
     */
    private void open(NoteSelection item) {
        final ArrayList<FloatingWindow> shown = new ArrayList<>();
        ActivesPanel.forEachWindow(window -> {
            if (window.config.app instanceof App24_Note
                    && App25_Notes.isSameFile(item.file, ((App24_Note) window.config.app).getNoteFile())) {
                window.show();
                shown.add(window);
            }
        });
        if (shown.isEmpty()) {
            Intent intent = new Intent(getContext(), FloatingService.class);
            intent.putExtra("APPID", "quicknote");
            intent.putExtra("APPDATA", "notes/" + item.file.getName());
            ServiceLauncher.startService(getContext(), intent);
            notesApp.closeIfNotKeepOpen();
        }
    }
}
