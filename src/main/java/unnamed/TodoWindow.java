package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.QLShareText;
import com.selvalix.android.flapps.apps.support.Todo;

public final class TodoWindow extends AppWindow {

    public LayoutInflater inflater;
    public TodoListAdapter itemAdapter;

    public ImageButton cancelButton;
    public ImageButton okButton;
    public EditText editText;
    public EditText nameEdit;
    public View listPanel;
    public View editPanel;
    public ListView itemList;
    public View emptyView;

    public boolean modified;

    /**
     * Item that is going to be edited
     */
    public Todo.Item editingItem;

    public Todo todo;

    /**
     * Hint shown for an unnamed list
     */
    public String newListTitle;

    /**
     * Note file
     */
    public NoteFile file;

    @Override
    public final View getView() {
        if(getWindowSettings().data != null) {
            file = FileUtils.resolve(getContext(), ArrayUtils.resolveName(getWindowSettings().data));
            todo = new Todo(getContext(), file);
        } else {
            todo = new Todo(getContext());
            file = todo.getFile();
        }

        // Also serves as the hint of the name field, so an unnamed list shows this text.
        newListTitle = getContext().getString(R.string.app_list_new_list);

        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View panel = inflater.inflate(R.layout.app_51_todo_view, null);

        itemAdapter = new TodoListAdapter(this);

        listPanel = panel.findViewById(R.id.app51_panel_list);
        editPanel = panel.findViewById(R.id.app51_panel_edit);
        itemList = (ListView) panel.findViewById(R.id.app51_list);
        itemList.setAdapter(itemAdapter);

        emptyView = panel.findViewById(R.id.app51_empty);
        ((TextView) panel.findViewById(R.id.app51_empty_title)).setText(R.string.app_list_empty_items_title);
        ((TextView) panel.findViewById(R.id.app51_empty_hint)).setText(R.string.app_list_empty_items_hint);
        // Runs only after emptyView and itemList are assigned; before that the null check in
        // updateEmptyState returns early.
        updateEmptyState();

        nameEdit = (EditText) panel.findViewById(R.id.app51_name);
        AppHelpers.installLongClickListener(nameEdit, this, getContext());
        nameEdit.setHint(newListTitle);
        // Only an existing list gets its stored name filled in; a new list shows only the hint.
        if(getWindowSettings().data != null) {
            nameEdit.setText(todo.getName());
        }
        // The watcher is added after setText, so filling in the stored name does not fire it.
        nameEdit.addTextChangedListener(new FilterTextWatcher((byte) 11, this));
        editText = (EditText) panel.findViewById(R.id.app51_edit);
        AppHelpers.installLongClickListener(editText, this, getContext());

        cancelButton = (ImageButton) panel.findViewById(R.id.app51_cancel);
        okButton = (ImageButton) panel.findViewById(R.id.app51_ok);

        cancelButton.setOnClickListener(new CancelClickListener((byte) 8, this));
        okButton.setOnClickListener(new OkClickListener(this));

        return panel;
    }

    @Override
    public final String getCurrentDescription() {
        String name = todo.getSyntheticName(getContext());
        return name;
    }

    @Override
    public final boolean canClose() {
        return true;
    }

    public final void showEditor() {
        listPanel.setVisibility(View.GONE);
        editPanel.setVisibility(View.VISIBLE);
        // Clearing first means a null editingItem (a new item) leaves the field empty instead of
        // showing the previous item's text.
        editText.setText("");
        if(editingItem != null) {
            editText.setText(editingItem.getContent());
        }
        getWindow().updateView();
    }

    public final void updateEmptyState() {
        // Guards calls made before getView has looked up these views.
        if(emptyView == null || itemList == null) {
            return;
        }

        boolean isEmpty = todo.getItems().isEmpty();
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        itemList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public final CustomButton getCustom1() {
        CustomButton action = new CustomButton();
        action.icon = ThemeStyler.loadTintedDrawable(getContext(), R.drawable.ai_add);
        action.action = new AddItemAction(this);
        return action;
    }

    /** {@inheritDoc} */
    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(250, 250, true);
    }

    /** {@inheritDoc} */
    @Override
    public final WindowMenuAdapter getContextMenu() {

        // Checked states come from the "General" preferences, with these defaults: auto sort on,
        // ticked to bottom off, ask before deletion on.
        final Preferences preferences = Preferences.get(getContext(), "General");

        WindowMenuAdapter menu = new WindowMenuAdapter(getContext(), this, true);

        MenuItem4 item;

        // Ids 11 to 14 and 8875 select branches in processContextMenu. The last two items both use
        // id 0 and are told apart by type: 49 opens the lists overview and 5 shares.
        item = new MenuItem4(9, getContext().getString(R.string.app_list_new_item_button));
        item.id = 11;
        item.menu = menu;
        menu.items.add(item);

        item = new MenuItem4(7, getContext().getString(R.string.app_list_sort_automatically));
        item.checked = preferences.getBoolean("todo_auto_sort", true);
        item.id = 12;
        item.menu = menu;
        menu.items.add(item);

        item = new MenuItem4(7, getContext().getString(R.string.app_list_ticked_to_bottom));
        item.checked = preferences.getBoolean("todo_ticked_to_bottom", false);
        item.id = 13;
        item.menu = menu;
        menu.items.add(item);

        item = new MenuItem4(11, getContext().getString(R.string.app_list_untick_all));
        item.id = 14;
        item.menu = menu;
        menu.items.add(item);

        item = new MenuItem4(7, getContext().getString(R.string.app_notes_ask_delete));
        item.checked = preferences.getBoolean("todo_ask_before_deletion", true);
        item.id = 8875;
        item.menu = menu;
        menu.items.add(item);

        item = new MenuItem4(49, getContext().getString(R.string.app_list_show_lists));
        item.id = 0;
        item.menu = menu;
        menu.items.add(item);

        item = new MenuItem4(5, getContext().getString(R.string.common_share));
        item.id = 0;
        item.menu = menu;
        menu.items.add(item);

        menu.buildItems();

        return menu;
    }

    /**
     * Context menu click
     */
    @Override
    public final void processContextMenu(MenuItem4 item) {
        // The ask-before-deletion toggle is saved with save(false) and returns at once. The other
        // toggles use commit and fall through to the later checks, which match no other id.
        if(item.id == 8875) {
            final Preferences preferences = Preferences.get(getContext(), "General");
            PreferencesEditor editor = new PreferencesEditor(preferences);
            editor.putBoolean("todo_ask_before_deletion", item.checked);
            editor.save(false);
            return;
        }

        if(item.id == 12) {
            final Preferences preferences = Preferences.get(getContext(), "General");
            PreferencesEditor editor = new PreferencesEditor(preferences);
            editor.putBoolean("todo_auto_sort", item.checked);
            editor.commit();

            // The list is refreshed only when the option is switched on; switching it off leaves
            // the current order in place.
            if(item.checked && itemAdapter != null) {
                itemAdapter.refresh();
            }
        }

        if(item.id == 13) {
            final Preferences preferences = Preferences.get(getContext(), "General");
            PreferencesEditor editor = new PreferencesEditor(preferences);
            editor.putBoolean("todo_ticked_to_bottom", item.checked);
            editor.commit();

            if(item.checked && itemAdapter != null) {
                itemAdapter.refresh();
            }
        }

        // Unticks every item in place, then refreshes the adapter if it exists.
        if(item.id == 14) {
            for(Todo.Item itm: todo.getItems()) {
                itm.setChecked(false);
            }
            if(itemAdapter != null) {
                itemAdapter.refresh();
            }
        }

        if(item.id == 11) {
            // A null editingItem makes showEditor open with an empty field, meaning a new item.
            editingItem = null;
            showEditor();
        }

        // Share matches on type rather than id. The list is passed as readable text to
        // QLShareText, started in a new task, and the window is then tucked aside.
        if(item.type == 5) {
            Intent intent = new Intent(getContext(), QLShareText.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("text", todo.getTodoAsHumanText());
            getContext().startActivity(intent);
            getWindow().tuckAside();
        }

        // Also requires id 0, the id this menu item is given.
        if(item.type == 49 && item.id == 0) {
            // open the overview of all lists
            Intent intent = new Intent(getContext(), FloatingService.class);
            intent.putExtra("APPID", "todos");
            ServiceLauncher.startService(getContext(), intent);
        }
    }

    @Override
    public final void destroy() {

    }
}
