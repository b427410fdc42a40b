package unnamed;

import android.view.View;

/**
 * The counter editor's delete button: the item being edited leaves the counter, and the list
 * shows again.
 */
public final class CounterDeleteClickListener implements View.OnClickListener {
    public final TallyCounterWindow window;

    public CounterDeleteClickListener(TallyCounterWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        TallyCounterWindow w = this.window;
        w.showList();
        if (w.editingItem != null) {
            w.counter.delete(w.editingItem);
            w.editingItem = null;
            w.adapter.refresh();
        }
    }
}
