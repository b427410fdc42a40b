package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;

/**
 * A dialog window asking for an answer: typed text (OK), or with choices one of them, picked from
 * a list filtered by what is typed. The answer set by setResult goes to the listener when the
 * window closes; closed without one, the listener gets null.
 */
public final class PromptDialog extends BaseDialog {
    public final Context appContext;
    public String message;
    public ValueListener listener;
    public View dialogView;
    /** The choices (null for a text prompt) and those the filter lets through (DialogHolder). */
    public final ArrayList<ListItem> allItems;
    public final ArrayList<ListItem> visibleItems;
    private Object result;

    public PromptDialog(Context context, AppWindow host, ArrayList<String> choices) {
        super(context, host);
        this.appContext = context;
        if (choices == null) {
            allItems = null;
            visibleItems = null;
        } else {
            allItems = new ArrayList<>();
            for (String choice : choices) {
                allItems.add(new ListItem(choice, choice, 0));
            }
            visibleItems = new ArrayList<>(allItems);
        }
    }

    public PromptDialog(Context context, AppWindow host) {
        this(context, host, null);
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public boolean getIsSettingsButton() {
        return false;
    }

    @Override
    public WindowSettings getSettings() {
        if (allItems != null) {
            // 260 dp wide and 65% of the screen height in dp, as a list dialog.
            return new WindowSettings(260, screenHeightDp(0.65f), true);
        }
        // 200 dp wide; the height is the screen height in dp, cut to the body by additionalResizing.
        return new WindowSettings(200, screenHeightDp(1f), false);
    }

    @Override
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.appd_prompt, null);
        TextView text = (TextView) dialogView.findViewById(R.id.appd_text);
        text.setText(message);
        text.setVisibility(message == null ? View.GONE : View.VISIBLE);
        final EditText field = (EditText) dialogView.findViewById(R.id.appd_edit_text);
        if (allItems != null) {
            // The field filters the choices by label; a click on one answers (ActionClickListener3 kind 5).
            final DialogHolder holder = new DialogHolder(this);
            ListView list = (ListView) dialogView.findViewById(R.id.appd_list);
            list.setVisibility(View.VISIBLE);
            list.setAdapter(holder);
            dialogView.findViewById(R.id.appd_edit_ok).setVisibility(View.GONE);
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    holder.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            // OK answers with the typed text (ActionClickListener3 kind 6); the keyboard comes up
            // once the field is shown (SwitchRunnable's default kind).
            dialogView.findViewById(R.id.appd_edit_ok).setOnClickListener(new ActionClickListener3(this, field, (byte) 6));
            field.post(new SwitchRunnable(this, field, (byte) 29));
        }
        return dialogView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (listener != null) {
            listener.onValue(result);
        }
    }

    @Override
    public int additionalResizing() {
        // getView must have run first, since dialogView is null before that.
        return dialogView.findViewById(R.id.appd_body).getHeight();
    }
}
