package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.woxthebox.draglistview.DragItemAdapter;

/**
 * A row of the browser toolbar configuration: the drag handle, the item's icon and title, and the
 * button that switches it on or off.
 */
public final class ThemeRow extends DragItemAdapter.ViewHolder {
    public TextView textView;
    public ImageView iconView;
    public ImageButton enabledButton;

    public ThemeRow(View itemView, int handleResId, boolean dragOnLongPress) {
        super(itemView, handleResId, dragOnLongPress);
    }
}
