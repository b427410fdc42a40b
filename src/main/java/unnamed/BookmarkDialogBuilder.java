package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

/**
 * A dialog window of the kind given: 1 asks the message as a question. Yes or No closes it and
 * hands "yes" or "no" to the listener.
 */
public final class BookmarkDialogBuilder extends BaseDialog {
    public final byte kind;
    public String message;
    public ValueListener listener;
    /** Labels for the Yes and No buttons; null keeps Yes and No. */
    public String viewLabel;
    public String editLabel;
    /** The dialog has no third button; callers clear this label with the others. */
    public String neutralText;
    public View dialogView;
    /** The folder bookmarks a bookmark list dialog offers (BookmarkAdapter and AdapterFilter mode 10). */
    public java.util.List<BookmarkItem> bookmarks = new java.util.ArrayList<>();
    /** The list showing them, redrawn when one is removed. */
    public android.widget.ListView listView;
    /** The bookmark picked and the one being edited in a bookmark list dialog; none when it opens. */
    public Object selection;
    public Object editTarget;
    public Context ownerContext;

    public BookmarkDialogBuilder(Context context, AppWindow host, byte kind) {
        super(context, host);
        this.kind = kind;
    }

    @Override
    public boolean getIsSettingsButton() {
        return false;
    }

    @Override
    public WindowSettings getSettings() {
        // 200 dp wide; the height is the screen height in dp, cut to the body by additionalResizing.
        return new WindowSettings(200, screenHeightDp(1f), false);
    }

    @Override
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.appd_delete, null);
        ((TextView) dialogView.findViewById(R.id.appd_text)).setText(message);
        dialogView.findViewById(R.id.appd_yes).setOnClickListener(v -> answer("yes"));
        dialogView.findViewById(R.id.appd_no).setOnClickListener(v -> answer("no"));
        if (viewLabel != null) ((TextView) dialogView.findViewById(R.id.appd_yes)).setText(viewLabel);
        if (editLabel != null) ((TextView) dialogView.findViewById(R.id.appd_no)).setText(editLabel);
        return dialogView;
    }

    /** The dialog closes before the listener runs. */
    public void answer(String response) {
        closeWindow();
        if (listener != null) {
            listener.onValue(response);
        }
    }

    @Override
    public int additionalResizing() {
        // getView must have run first, since dialogView is null before that.
        return dialogView.findViewById(R.id.appd_body).getHeight();
    }
}
