/*
 * Drag-and-drop list adapter for toolbar entries. Each item is a Pair3 whose first value is a
 * numeric id and whose second is a MenuOption. onCreateViewHolder inflates the item layout into a
 * ThemeRow and attaches its text, icon and enabled-button views. Both onBindViewHolder overloads
 * route to bindItem, which shows the option's title and icon, tints the icon with the theme
 * accent, dims the button for disabled options and sets a click handler. getUniqueItemId supplies
 * the id that the base adapter asks for.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvalix.android.flapps.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;
import java.util.Objects;

public final class ToolbarAdapter extends DragItemAdapter {

    public final BrowserToolbarConfig config;
    public final int layoutId;
    public final int dragHandleId;

    public ToolbarAdapter(BrowserToolbarConfig handler, ArrayList list) {

        super();
        Objects.requireNonNull(list);
        this.config = handler;
        this.layoutId = R.layout.app_02_toolbar_item;
        // The drag handle id is given to each ThemeRow created in onCreateViewHolder.
        this.dragHandleId = R.id.app33_drag;

        this.setItemList(list);
    }

    public final void bindItem(ThemeRow holder, int index) {

        Objects.requireNonNull(holder);
        // The base class's bind runs first, before the row's own views are filled.
        super.onBindViewHolder(holder, index);
        Pair3 item = (Pair3) this.mItemList.get(index);
        TextView textView = holder.textView;
        String title = ((MenuOption) item.second).getTitle();
        textView.setText(title);
        ImageView imgView = holder.iconView;
        int icon = ((MenuOption) item.second).getIcon();
        imgView.setImageResource(icon);
        ImageView imgView2 = holder.iconView;
        BrowserToolbarConfig ac = this.config;
        int color = ac.getTheme().getAppAccent();
        imgView2.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // disabled entries are shown dimmed
        float alpha = ((MenuOption) item.second).getEnabled() ? 1.0f : 0.3f;
        // Enabled options show the button at full opacity and disabled ones at 0.3; only the
        // button is dimmed, not the title or icon.
        holder.enabledButton.setAlpha(alpha);
        View itemView = holder.itemView;
        // The MenuOption is stored as the row view's tag, so code that holds only the view can
        // find its option.
        itemView.setTag(((Pair3) this.mItemList.get(index)).second);
        ImageButton imgButton = holder.enabledButton;
        byte state = 7;
        // The handler receives the item, the row and the config, together with mode byte 7.
        imgButton.setOnClickListener(new ClickHandler(item, holder, ac, state));
    }

    @Override
    public final long getUniqueItemId(int pos) {

        Object o = ((Pair3) this.mItemList.get(pos)).first;
        Objects.requireNonNull(o);
        // The id is read as an int and then widened to long, so an Integer 42 gives 42L; a null id
        // fails at requireNonNull.
        return ((Number) o).intValue();
    }

    /**
     * Both bind entry points, the RecyclerView one and the drag library's one, end in the same
     * bindItem.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {

        this.bindItem((ThemeRow) holder, index);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        // Each of the three child views must exist in the layout; requireNonNull fails fast if one
        // is missing.
        ThemeRow row = new ThemeRow(Objects.requireNonNull(view), this.dragHandleId, false);

        View textView = view.findViewById(R.id.app33_text);
        Objects.requireNonNull(textView);
        row.textView = (TextView) textView;
        View iconView = view.findViewById(R.id.app33_icon);
        Objects.requireNonNull(iconView);
        row.iconView = (ImageView) iconView;
        View enabledButton = view.findViewById(R.id.app33_enabled);
        Objects.requireNonNull(enabledButton);
        row.enabledButton = (ImageButton) enabledButton;
        return row;
    }

    @Override  // com.woxthebox.draglistview.DragItemAdapter
    public final void onBindViewHolder(DragItemAdapter.ViewHolder holder, int index) {

        this.bindItem((ThemeRow) holder, index);
    }
}
