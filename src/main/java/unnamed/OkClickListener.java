package unnamed;

import android.view.View;

import com.selvalix.android.flapps.apps.support.Todo;

public final class OkClickListener implements View.OnClickListener {
    public final TodoWindow window;

    public OkClickListener(TodoWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        TodoWindow window = this.window;
        {
            window.listPanel.setVisibility(View.VISIBLE);
            window.editPanel.setVisibility(View.GONE);
            WindowViews.setState(window.editText, 0);
            ActivesPanel.forEachWindow(new WindowRefresher((byte) 12));
            ActivesPanel.notifyChanged(true);
            // The panels and other windows are refreshed before this check, so blank input still
            // closes the editor but saves nothing.
            if (window.editText.getText().toString().trim().length() == 0) return;
            // A null editingItem marks a new entry; in both branches the text is saved untrimmed.
            if (window.editingItem == null) {
                TodoListAdapter adapter = window.itemAdapter;
                String text = window.editText.getText().toString();
                adapter.window.todo.add(text);
                adapter.refresh();
            } else {
                Todo.Item item = window.editingItem;
                item.set(window.editText.getText().toString());
                window.itemAdapter.refresh();
            }
        }
    }
}
