/*
 * Runs a floating window whose layout holds two panels, the list and the edit panel, with one
 * shown at a time. getView builds everything and loads the snippets; showEditPanel, refresh and
 * openSnippet return early while their views or data are still null. An edit flows through save,
 * which adds or updates in Snippets, then persist writes the store and refresh rebuilds the
 * adapter and goes back to the list. editingItem is the snippet being edited, null for a new one,
 * and showListPanel clears it. Pending launch data is applied once after registration by
 * openSnippet, which clears it.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.support.Snippets;

import java.util.List;

/**
 * Snippets ("snippets"): labelled texts. A tap on a row copies its text to the clipboard, its menu
 * edits, moves or deletes it, and the add button opens an empty edit panel. Launch data
 * "index:sha1(label)" opens that snippet for editing.
 */
public final class SnippetsWindow extends AppWindow {
    public Snippets snippets;
    public View rootView;
    public View listPanel;
    public View editPanel;
    public ListView list;
    public EditText labelEdit;
    public EditText contentEdit;
    public Snippets.Item editingItem;
    public boolean saveErrorShown;

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(280, 360, true);
    }

    @Override
    public final View getView() {
        // A fresh Snippets is loaded on each getView; whether its read failed is checked further
        // down.
        this.snippets = new Snippets(getContext());
        this.rootView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.app_snippets_view, null);
        this.listPanel = this.rootView.findViewById(R.id.snippets_panel_list);
        this.editPanel = this.rootView.findViewById(R.id.snippets_panel_edit);
        this.list = (ListView) this.rootView.findViewById(R.id.snippets_list);
        this.labelEdit = (EditText) this.rootView.findViewById(R.id.snippets_edit_label);
        this.contentEdit = (EditText) this.rootView.findViewById(R.id.snippets_edit_content);
        this.rootView.findViewById(R.id.snippets_ok).setOnClickListener(v -> save());
        this.rootView.findViewById(R.id.snippets_cancel).setOnClickListener(v -> showListPanel());
        this.rootView.findViewById(R.id.snippets_delete).setOnClickListener(new SnippetDeleteAction(this));
        // refresh fills the list from the snippets just loaded and switches to the list panel if
        // the layout starts with the edit panel visible.
        refresh();
        // A read failure only shows a toast; the window still opens with whatever the Snippets
        // object holds.
        if (this.snippets.wasReadError()) {
            Toast.makeText(getContext(), R.string.app_fileman_error, Toast.LENGTH_LONG).show();
        }
        return this.rootView;
    }

    @Override
    public final WindowMenuAdapter getContextMenu() {
        WindowMenuAdapter windowMenuAdapter = new WindowMenuAdapter(getContext(), this, true);
        windowMenuAdapter.buildItems();
        return windowMenuAdapter;
    }

    @Override
    public final CustomButton getCustom1() {
        CustomButton customAction = new CustomButton();
        customAction.icon = ThemeStyler.loadTintedDrawable(getContext(), R.drawable.ai_add);
        // The add button opens the edit panel with no item, so the next save adds a new snippet.
        customAction.action = v -> showEditPanel(null);
        return customAction;
    }

    public final void copy(Snippets.Item item) {
        ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label becomes the clip's label and the content its text.
        manager.setPrimaryClip(ClipData.newPlainText(item.getLabel(), item.getContent()));
        Toast.makeText(getContext(), R.string.app_snippets_copied, Toast.LENGTH_SHORT).show();
    }

    public final void showListPanel() {
        // With editingItem cleared, the delete button does nothing and the next save adds rather
        // than updates.
        this.editingItem = null;
        this.listPanel.setVisibility(View.VISIBLE);
        this.editPanel.setVisibility(View.GONE);
        // The add button is shown only with the list; showEditPanel hides it again.
        getWindow().showCustomButton();
    }

    /** Opens the edit panel for the item, or for a new snippet when item is null. */
    public final void showEditPanel(Snippets.Item item) {
        if (this.editPanel == null) {
            return;
        }
        this.editingItem = item;
        this.listPanel.setVisibility(View.GONE);
        this.editPanel.setVisibility(View.VISIBLE);
        this.labelEdit.setText(item == null ? "" : item.getLabel());
        this.contentEdit.setText(item == null ? "" : item.getContent());
        // Delete only applies to an existing snippet, so it is hidden for a new one.
        this.rootView.findViewById(R.id.snippets_delete).setVisibility(item == null ? View.GONE : View.VISIBLE);
        getWindow().hideCustomButton();
    }

    public final void save() {
        String label = this.labelEdit.getText().toString();
        String content = this.contentEdit.getText().toString();
        // Null means the panel was opened for a new snippet; otherwise the item is changed in
        // place. Label and text are stored as typed, empty ones included.
        if (this.editingItem == null) {
            this.snippets.add(label, content);
        } else {
            this.editingItem.set(label, content);
        }
        // Saving first means the rebuilt list shows the new state whether the write worked or not.
        persist();
        refresh();
    }

    public final void persist() {
        // The save error is shown at most once per window; later failures stay silent.
        if (!this.snippets.save() && !this.saveErrorShown) {
            this.saveErrorShown = true;
            Toast.makeText(getContext(), R.string.common_error_save, Toast.LENGTH_LONG).show();
        }
    }

    /** Rebuilds the list and goes back to it. */
    public final void refresh() {
        if (this.list == null) {
            return;
        }
        List<Snippets.Item> items = this.snippets.getItems();
        // A new adapter makes the list read the items again; the old one is dropped.
        this.list.setAdapter(new SnippetAdapter(this));
        this.rootView.findViewById(R.id.snippets_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        this.list.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        // After a save, move or delete the edit panel closes here, which also clears editingItem.
        if (this.editPanel.getVisibility() == View.VISIBLE) {
            showListPanel();
        }
    }

    /** Opens the snippet named by "index:sha1(label)" for editing; the index is tried first. */
    public final void openSnippet(String selection) {
        if (selection == null || this.snippets == null) {
            return;
        }
        // The launch data is cleared before any check, so even an unusable selection is not tried
        // again.
        getWindowSettings().data = null;
        int colonPos = selection.indexOf(':');
        // Without a colon, or with nothing after it, there is no hash to match: "3" and "3:" are
        // ignored.
        if (colonPos == -1 || colonPos == selection.length() - 1) {
            return;
        }
        String hash = selection.substring(colonPos + 1);
        List<Snippets.Item> items = this.snippets.getItems();
        int index = -1;
        try {
            // A missing or non-numeric index leaves -1, so ":hash" or "x:hash" go straight to the
            // search below.
            index = Integer.parseInt(selection.substring(0, colonPos));
        } catch (Exception e) {
        }
        Snippets.Item found = null;
        // The index is used only when it is in range and the label hash there matches; if the
        // snippet has moved, the loop below takes the first item with that hash, so with duplicate
        // labels the earliest wins.
        if (index >= 0 && index < items.size() && hash.equals(SnippetKeys.of(items.get(index)))) {
            found = items.get(index);
        }
        if (found == null) {
            for (Snippets.Item candidate : items) {
                if (hash.equals(SnippetKeys.of(candidate))) {
                    found = candidate;
                    break;
                }
            }
        }
        if (found != null) {
            showEditPanel(found);
        }
    }

    @Override
    public final void windowRegistered(FloatingWindow window) {
        String pendingSelection = getWindowSettings().data;
        // Before getView has run there is no root view, and the data is left as it is.
        if (pendingSelection != null && this.rootView != null) {
            // Posted so the selection runs on the UI thread after the window is registered.
            this.rootView.post(() -> openSnippet(pendingSelection));
        }
    }
}
