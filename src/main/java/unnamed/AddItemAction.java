package unnamed;

import android.view.View;

/**
 * The to-do window's add button: the editor opens for a new item.
 */
public final class AddItemAction implements View.OnClickListener {
    public final TodoWindow window;

    public AddItemAction(TodoWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        this.window.editingItem = null;
        this.window.showEditor();
    }
}
