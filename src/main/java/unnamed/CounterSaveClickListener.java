/*
 * Saves the tally counter's edit field on click: it switches the window back to its list, then
 * either adds a new counter entry or updates the one being edited, and refreshes the adapter.
 */
package unnamed;

import android.view.View;

import com.selvalix.android.flapps.apps.support.Counter;

public final class CounterSaveClickListener implements View.OnClickListener {
    public final TallyCounterWindow window;

    public CounterSaveClickListener(TallyCounterWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        TallyCounterWindow window = this.window;
        {
            window.showList();
            // Blank or whitespace-only input is dropped only after the list is already shown, so
            // the editor closes but nothing is saved.
            if (window.valueEdit.getText().toString().trim().length() == 0) return;
            // A null editingItem means the editor was opened for a new entry; both branches store
            // the untrimmed text with editingValue.
            if (window.editingItem == null) {
                CounterOwner adapter = window.adapter;
                String name = window.valueEdit.getText().toString();
                double value = window.editingValue;
                adapter.window.counter.add(name, value);
                adapter.refresh();
            } else {
                Counter.Item item = window.editingItem;
                double value = window.editingValue;
                item.set(window.valueEdit.getText().toString(), value);
                window.adapter.refresh();
            }
        }
    }
}
