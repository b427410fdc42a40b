package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.support.Todo;

/**
 * The items of a to-do window: a tick box, the text (a click edits it) and a delete button per row.
 */
public final class TodoListAdapter extends BaseAdapter {
    public final TodoWindow window;

    public TodoListAdapter(TodoWindow window) {
        this.window = window;
    }

    @Override
    public final int getCount() {
        return this.window.todo.getItems().size();
    }

    @Override
    public final Object getItem(int i) {
        return this.window.todo.getItems().get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Todo.Item item = this.window.todo.getItems().get(i);
        // Recycled rows may have shown another item, so text, tick and listeners are always rebound.
        if (view == null) {
            view = this.window.inflater.inflate(R.layout.app_51_todo_item, (ViewGroup) null);
        }
        CheckBox check = (CheckBox) view.findViewById(R.id.app51_item_check);
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isChecked());
        check.setOnCheckedChangeListener((button, checked) -> {
            item.setChecked(checked);
            refresh();
        });
        ((TextView) view.findViewById(R.id.app51_item_text)).setText(item.getContent());
        view.findViewById(R.id.app51_item_text).setOnClickListener(new TodoItemClickListener(this, item));
        view.findViewById(R.id.app51_item_delete).setOnClickListener(new TodoDeleteClickListener(this, item));
        return view;
    }

    /**
     * Sorts when "todo_auto_sort" is on (the default), moves ticked items to the bottom when
     * "todo_ticked_to_bottom" is on, saves, and redraws the list.
     */
    public final void refresh() {
        TodoWindow window = this.window;
        Preferences preferences = Preferences.get(window.getContext(), "General");
        if (preferences.getBoolean("todo_auto_sort", true)) {
            window.todo.sort();
        }
        if (preferences.getBoolean("todo_ticked_to_bottom", false)) {
            window.todo.moveCheckedToBottom();
        }
        window.modified = true;
        // A failed save is reported and the list still shows the change.
        if (!window.todo.save()) {
            Toast.makeText(window.getContext(), R.string.common_error_save, Toast.LENGTH_LONG).show();
        }
        notifyDataSetChanged();
        window.updateEmptyState();
        ActivesPanel.notifyChanged(true);
    }
}
