package unnamed;

import android.view.View;

import com.selvalix.android.flapps.apps.support.Todo;

public final class TodoDeleteClickListener implements View.OnClickListener {
    public final TodoListAdapter adapter;
    public final Todo.Item itemObj;

    public TodoDeleteClickListener(TodoListAdapter adapter, Todo.Item item) {
        this.adapter = adapter;
        this.itemObj = item;

    }

    @Override
    public final void onClick(View v) {
        CallbackDispatcher onConfirm = new CallbackDispatcher(
                this,
                itemObj,
                (byte) 10
        );
        AppWindow window = adapter.window;
        AppDeleteDialog.showDeleteConfirmOrClose(
                window.getContext(),
                window,
                !Preferences.get(window.getContext(), "General").getBoolean("todo_ask_before_deletion", true),
                onConfirm
        );
    }
}
