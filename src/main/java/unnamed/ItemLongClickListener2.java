/*
 * Long-pressing an item stores it as the selection on the adapter's owning GameModel and refreshes
 * that model; returning true consumes the long press.
 */
package unnamed;

import android.view.View;

import com.selvalix.android.flapps.apps.support.PickOne;

public final class ItemLongClickListener2 implements View.OnLongClickListener {
    public final PickOneAdapter owner;
    public final PickOne.Item item;

    public ItemLongClickListener2(PickOneAdapter adapter, PickOne.Item item) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        GameModel model = owner.owner;
        model.selected = item;
        model.refresh();
        return true;
    }
}
