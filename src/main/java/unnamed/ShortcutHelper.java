package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The apps and shortcuts offered for a floating-menu entry, filtered by their resolved name through
 * AdapterFilter (mode 8). ThemeDialogBuilder.showFilterDialog shows it in its dialog and sets the
 * listener a picked item goes to.
 */
public final class ShortcutHelper extends ArrayAdapter<FmItem> {
    /** All items; the filter's source. */
    public final List<FmItem> items;
    /** The dialog showing the list. */
    public Object dialog;
    /** Takes the picked item. */
    public Function1 listener;

    public ShortcutHelper(Context context, List<FmItem> items) {
        super(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        this.items = items;
    }

    /** The dialog's filter field matches the names the rows show (AdapterFilter mode 8). */
    @Override
    public Filter getFilter() {
        return new AdapterFilter(this, (byte) 8);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        FmItem item = getItem(position);
        ((TextView) view).setText(item.getResolvedName());
        view.setOnClickListener(v -> {
            // A pick closes the dialog the list is shown in.
            ((Dialog) dialog).dismiss();
            if (listener != null) {
                listener.invoke(item);
            }
        });
        return view;
    }
}
