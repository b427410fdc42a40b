package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;

/**
 * A dialog window listing items to pick one from. Picking an item closes the dialog and hands the
 * item's value to the listener.
 */
public final class ListDialog extends BaseDialog {
    public final ArrayList<ListItem> items;
    public ValueListener listener;
    public View dialogView;
    /** Without items the dialog asks for a name instead, starting from this text. */
    public String defaultText;
    /** The hint of that name field; null keeps none. */
    public String hint;

    public ListDialog(Context context, AppWindow host, ArrayList<ListItem> items) {
        super(context, host);
        this.items = items;
    }

    public ListDialog(Context context, AppWindow host) {
        this(context, host, null);
    }

    @Override
    public boolean getIsSettingsButton() {
        return false;
    }

    @Override
    public WindowSettings getSettings() {
        // 260 dp wide and 65% of the screen height in dp.
        return new WindowSettings(260, screenHeightDp(0.65f), true);
    }

    @Override
    public View getView() {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (items == null) {
            // The typed name goes to the listener when OK is pressed.
            dialogView = inflater.inflate(R.layout.appd_edit, null);
            final EditText field = (EditText) dialogView.findViewById(R.id.appd_edit_text);
            field.setText(defaultText);
            field.setHint(hint);
            dialogView.findViewById(R.id.appd_edit_ok).setOnClickListener(v -> {
                closeWindow();
                if (listener != null) {
                    listener.onValue(field.getText().toString());
                }
            });
            return dialogView;
        }
        dialogView = inflater.inflate(R.layout.appd_list, null);
        ListView list = (ListView) dialogView.findViewById(R.id.appd_list);
        list.setAdapter(new ArrayAdapter<ListItem>(context, 0, items) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) {
                    row = inflater.inflate(R.layout.fa_list_row, parent, false);
                }
                ListItem item = getItem(position);
                ImageView icon = (ImageView) row.findViewById(R.id.fa_row_icon);
                // Icons are resource ids; the marks (-1, -10, -11) and 0 show no picture.
                if (item.icon > 0) {
                    icon.setImageResource(item.icon);
                } else {
                    icon.setImageDrawable(null);
                }
                ((TextView) row.findViewById(R.id.fa_row_title)).setText(item.label);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            closeWindow();
            if (listener != null) {
                listener.onValue(items.get(position).value);
            }
        });
        return dialogView;
    }

    @Override
    public int additionalResizing() {
        // getView must have run first, since dialogView is null before that.
        return dialogView.findViewById(R.id.appd_body).getHeight();
    }
}
