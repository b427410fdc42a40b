/*
 * Serves the snippet rows of a SnippetsWindow straight from its Snippets object, calling getItems
 * on every count and lookup, so the list follows adds, moves and deletes once refresh sets a new
 * adapter. Each row is inflated anew, ignoring convertView, and gets a SnippetRow that ties this
 * adapter to the item for the long-press menu, whose choice SnippetMenuAction carries out.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.support.Snippets;

/**
 * The snippet list: label and the start of the text per row. A tap copies the text; a long press
 * opens the row menu (edit, move up, move down, delete) built by EditMenuBuilder.
 */
public final class SnippetAdapter extends BaseAdapter {
    public final SnippetsWindow panel;

    public SnippetAdapter(SnippetsWindow panel) {
        this.panel = panel;
    }

    @Override
    public int getCount() {
        return this.panel.snippets.getItems().size();
    }

    @Override
    public Snippets.Item getItem(int position) {
        return this.panel.snippets.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when it is moved.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(this.panel.getContext()).inflate(R.layout.app_snippets_row, parent, false);
        Snippets.Item item = getItem(position);
        ((TextView) row.findViewById(R.id.snippets_row_label)).setText(item.getLabel());
        ((TextView) row.findViewById(R.id.snippets_row_content)).setText(item.getContent());
        SnippetRow snippetRow = new SnippetRow(this, item);
        row.setOnClickListener(v -> this.panel.copy(item));
        row.setOnLongClickListener(v -> {
            // The pressed row view anchors the popup, and the row's position goes to the menu
            // builder.
            AnchoredPopupHelper popup = new AnchoredPopupHelper(this.panel, v, new EditMenuBuilder(snippetRow, true, position));
            popup.listener = new SnippetMenuAction(snippetRow, item);
            popup.show();
            // Returning true consumes the long press, so the tap's copy does not run as well.
            return true;
        });
        return row;
    }
}
