package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A list of data-folder files shown by name without their suffix (".txt", ".json": suffixLength
 * characters), filtered on that name through AdapterFilter (mode 7).
 */
public final class NoteFileAdapter extends ArrayAdapter<NoteFile> {
    /** All files; the filter's source. */
    public final ArrayList<NoteFile> files;
    public final int suffixLength;
    public final AdapterFilter filter = new AdapterFilter(this, (byte) 7);

    public NoteFileAdapter(Context context, ArrayList<NoteFile> files, int suffixLength) {
        super(context, android.R.layout.simple_list_item_1, new ArrayList<>(files));
        this.files = files;
        this.suffixLength = suffixLength;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        String name = getItem(position).getName();
        ((TextView) view).setText(name.substring(0, name.length() - suffixLength));
        return view;
    }
}
