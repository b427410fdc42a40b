/*
 * Feeds a reorderable list of FmItem entries into the drag list view. Each row shows the item's
 * name, its icon, a tinted type badge and a red remove button. Rows are filled from the adapter's
 * item list and tracked by each item's id. Every drag reorder hands the whole reordered list to
 * the AppListHandler callback.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvalix.android.flapps.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The Adapter for the f menu
 */
public final class FMenuAdapter extends DragItemAdapter<FmItem, FileItemViewHolder> {

    /**
     * Receives the full item list after each reorder. It is not null-checked, so a null callback
     * fails only when a row is first moved.
     */
    public final AppListHandler callback;

    public FMenuAdapter(ArrayList<FmItem> list, AppListHandler callback) {
        super();
        this.callback = callback;
        // A null list throws at once instead of failing later during binding.
        setItemList(Objects.requireNonNull(list));
    }

    @NonNull
    @Override
    public FileItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        parent = Objects.requireNonNull(parent);
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_fragment_fmenu_item, parent, false);

        return new FileItemViewHolder(this, Objects.requireNonNull(view));
    }

    @Override
    public void onBindViewHolder(@NonNull FileItemViewHolder holder, int position) {

        // Runs DragItemAdapter's own binding before the row's views are filled.
        super.onBindViewHolder(holder, position); 

        // The item is stored as the row's tag and read back below, so code that holds only the
        // view can reach its item.
        holder.itemView.setTag(getItemList().get(position));
        ImageView btnRemove = holder.deleteView;
        ImageView imgTyp = holder.typeView;
        FmItem itemModel = (FmItem) holder.itemView.getTag();

        TextView txtView = holder.titleView;
        // Falls back to the item's toString() when no resolved name exists.
        txtView.setText((itemModel.getResolvedName() != null) ? itemModel.getResolvedName() : itemModel.toString());

        Drawable resolvedIcon = itemModel.getResolvedIcon(); 
        ImageView resolvedImgView = holder.iconView;
        // Holders are recycled, so a missing icon gets a placeholder drawable rather than keeping
        // the previous row's icon.
        if(resolvedIcon == null) {
            resolvedImgView.setImageDrawable(new ColorDrawable(0x01FFFFFF));
        } else {
            resolvedImgView.setImageDrawable(resolvedIcon);
        }

        ((ImageView) holder.dragView).setColorFilter(ThemeUtils.resolveColor(holder.dragView, R.attr.colorOnSurfaceVariant), PorterDuff.Mode.SRC_IN);

        switch(itemModel.getType()) {
            case TOOLS -> imgTyp.setImageResource(R.drawable.ico_actions);
            case FLOATING_APP -> imgTyp.setImageResource(R.drawable.icon_flash);
            case MY_APP -> imgTyp.setImageResource(R.drawable.menu_myapps);
            case INSTALLED_APP -> imgTyp.setImageResource(R.drawable.ico_system);
            case SHORTCUT -> imgTyp.setImageResource(R.drawable.icon_shortcut);
            // An unknown type is reported and binding stops here, before the badge tint, the
            // remove tint and the click listener are set.
            default -> {
                ErrorLogger.report();
                return;
            }
        }
        imgTyp.setColorFilter(ThemeUtils.resolveColor(imgTyp, R.attr.colorOnSurfaceVariant), PorterDuff.Mode.SRC_IN);
        btnRemove.setColorFilter(btnRemove.getContext().getResources().getColor(R.color.main_red), PorterDuff.Mode.SRC_IN);

        // The remove click goes to ClickAction together with this adapter and the row's item.
        btnRemove.setOnClickListener(new ClickAction(holder.adapter, itemModel, (byte) 22));
    }

    @Override
    public long getUniqueItemId(int position) {

        FmItem mItem = getItemList().get(position);

        // The item's own id identifies the row across drags, so each item in the list needs a
        // distinct id.
        return mItem.getId();
    }

    @Override
    public void changeItemPosition(int fromPosition, int toPosition) {
        // The base class moves the item first, so the callback sees the list in its new order.
        super.changeItemPosition(fromPosition, toPosition);
        callback.invoke(getItemList());
    }

}
