package unnamed;

import android.view.View;

import com.selvalix.android.flapps.apps.support.Todo;

public final class TodoItemClickListener implements View.OnClickListener {
    public final Todo.Item item;
    public final TodoListAdapter owner;

    public TodoItemClickListener(TodoListAdapter owner, Todo.Item item) {

        this.owner = owner;
        this.item = item;

    }

    @Override
    public final void onClick(View v) {

        // The item is stored on the window before showEditor is called.
        owner.window.editingItem = item;
        owner.window.showEditor();

    }
}
