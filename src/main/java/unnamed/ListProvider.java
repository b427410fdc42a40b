package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selvalix.android.flapps.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * The drag list of the all-apps window's tabs (FaQliContentPreference): one TabViewHolder row per
 * AppTab; listListener gets the whole tab list after a change.
 */
public final class ListProvider extends DragItemAdapter<AppTab, TabViewHolder> {

    public final Function1<? super List<AppTab>, ?> listListener;

    public ListProvider(ArrayList<AppTab> list, Function1<? super List<AppTab>, ?> listListener) {
        super();
        this.listListener = listListener;
        setItemList(Objects.requireNonNull(list));
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pref_list_item, parent, false);
        return new TabViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // TabViewHolder.bind reads the tab back from the row's tag.
        holder.itemView.setTag(getItemList().get(position));
        holder.bind();
    }

    @Override
    public long getUniqueItemId(int position) {
        return getItemList().get(position).getId();
    }
}
