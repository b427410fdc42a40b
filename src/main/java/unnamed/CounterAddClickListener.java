package unnamed;

import android.view.View;

/**
 * The counter window's add button: the editor opens for a new item.
 */
public final class CounterAddClickListener implements View.OnClickListener {
    public final TallyCounterWindow window;

    public CounterAddClickListener(TallyCounterWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        this.window.editingItem = null;
        this.window.showEditor();
    }
}
