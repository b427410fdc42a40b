package unnamed;

import android.view.View;

import com.selvalix.android.flapps.apps.support.PickOne;

/**
 * The delete icon of a pick-one row: asks first, then CallbackDispatcher removes the item and
 * saves the set.
 */
public final class DeleteItemClickListener implements View.OnClickListener {
    public final PickOneAdapter adapter;
    public final PickOne.Item item;

    public DeleteItemClickListener(PickOneAdapter adapter, PickOne.Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        AppWindow window = adapter.owner;
        AppDeleteDialog.showDeleteConfirm(window.getContext(), window, new CallbackDispatcher(this, item, (byte) 21));
    }
}
