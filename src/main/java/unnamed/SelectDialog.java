package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.selvalix.android.flapps.R;

/**
 * A dialog window listing the options of a web page's select element (adapter, from
 * SelectDataParser); a tap on an option goes to itemListener. Closed, the listener gets null.
 */
public final class SelectDialog extends BaseDialog {
    public BaseAdapter adapter;
    public AdapterView.OnItemClickListener itemListener;
    public AdapterView.OnItemLongClickListener extraListener;
    public ValueListener listener;
    public View dialogView;

    public SelectDialog(Context context, AppWindow host) {
        super(context, host);
    }

    @Override
    public boolean getIsSettingsButton() {
        return false;
    }

    @Override
    public WindowSettings getSettings() {
        // As the list dialog: 260 dp wide and 65% of the screen height in dp.
        return new WindowSettings(260, screenHeightDp(0.65f), true);
    }

    @Override
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.appd_list, null);
        ListView list = (ListView) dialogView.findViewById(R.id.appd_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(itemListener);
        if (extraListener != null) {
            list.setOnItemLongClickListener(extraListener);
        }
        return dialogView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (listener != null) {
            listener.onValue(null);
        }
    }

    @Override
    public int additionalResizing() {
        // getView must have run first, since dialogView is null before that.
        return dialogView.findViewById(R.id.appd_body).getHeight();
    }
}
