/*
 * Handles a click on a counter row by storing that row's item as editingItem on the owner's
 * TallyCounterWindow and then calling showEditor. The item is assigned before the editor is shown.
 */
package unnamed;

import android.view.View;

import com.selvalix.android.flapps.apps.support.Counter;

public final class CounterItemClickListener implements View.OnClickListener {
    public final CounterOwner owner;
    public final Counter.Item item;

    public CounterItemClickListener(CounterOwner counterOwner, Counter.Item item) {
        this.owner = counterOwner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        CounterOwner counterOwner = this.owner;
        TallyCounterWindow tallyCounterWindow = counterOwner.window;
        tallyCounterWindow.editingItem = this.item;
        tallyCounterWindow.showEditor();
    }
}
