/*
 * Backs a list with the owner's pickOne items, reading the list fresh on each call. Each row is
 * bound to its item's text, a delete button and a long-click handler. saveAndRefresh notifies the
 * list, refreshes the owner's views, saves and warns on failure, then refreshes every window and
 * signals a change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.support.PickOne;

public final class PickOneAdapter extends BaseAdapter {
    public final GameModel owner;

    public PickOneAdapter(GameModel gameModel) {
        this.owner = gameModel;
    }

    @Override
    public final int getCount() {
        return this.owner.pickOne.getItems().size();
    }

    @Override
    public final Object getItem(int i) {
        return this.owner.pickOne.getItems().get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the id, so ids follow the row's place rather than the item.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        GameModel gameModel = this.owner;
        PickOne.Item item = gameModel.pickOne.getItems().get(i);
        if (view == null) {
            // A row is inflated only when none is recycled. Listeners are set on every call
            // because a recycled row may now show a different item.
            view = gameModel.inflater.inflate(R.layout.app_85_one_choice, (ViewGroup) null);
        }
        ((TextView) view.findViewById(R.id.app85_choice_name)).setText(item.getContent());
        ((ImageView) view.findViewById(R.id.app85_delete)).setOnClickListener(new DeleteItemClickListener(this, item));
        view.setLongClickable(true);
        view.setOnLongClickListener(new ItemLongClickListener2(this, item));
        return view;
    }

    public final void saveAndRefresh() {
        notifyDataSetChanged();
        notifyDataSetInvalidated();
        GameModel gameModel = this.owner;
        gameModel.refreshViews();
        // Show the save error toast only once.
        if (!gameModel.pickOne.save() && !gameModel.saveErrorShown) {
            gameModel.saveErrorShown = true;
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(gameModel.getContext(), (int) R.string.common_error_save, 1).show();
        }
        ActivesPanel.forEachWindow(new WindowRefresher((byte) 7));
        ActivesPanel.notifyChanged(true);
    }
}
