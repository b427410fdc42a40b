/*
 * Builds a filter box over a list. The adapter is seeded with every entry of history, and each
 * text change runs the adapter's Filter on the new text. pick is how a choice leaves the dialog:
 * it closes the window, then passes the chosen text to listener if one was set.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A history dialog (browser history and downloads, search and dialer history): the entries of a
 * SearchHistory, newest first, with a filter box. Picking an entry closes the dialog and hands its
 * text to the listener.
 */
public final class CalculatorHistoryDialog extends BaseDialog {
    public final SearchHistory history;
    public final int kind;
    /**
     * Set after construction; while it is null, a pick only closes the dialog.
     */
    public ValueListener listener;
    public BookmarkAdapter adapter;

    public CalculatorHistoryDialog(Context context, AppWindow host, SearchHistory history, int kind) {
        super(context, host);
        this.history = history;
        this.kind = kind;
    }

    @Override
    public WindowSettings getSettings() {
        return new WindowSettings(250, 300, true);
    }

    @Override
    public View getView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText filterInput = new EditText(context);
        filterInput.setSingleLine(true);
        ListView listView = new ListView(context);
        adapter = new BookmarkAdapter(this);
        // visibleItems starts with every entry, so the list is full before anything is typed.
        adapter.visibleItems.addAll(history.getEntries());
        listView.setAdapter(adapter);
        filterInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        root.addView(filterInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the list all the space the filter box leaves.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /** The dialog closes before the listener runs. */
    public void pick(String text) {
        closeWindow();
        if (listener != null) {
            listener.onValue(text);
        }
    }
}
