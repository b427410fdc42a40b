/*
 * Draws dividers under preference rows in a RecyclerView. shouldDrawDivider decides for each
 * child, getItemOffsets reserves dividerHeight of space below those children, and onDrawOver
 * paints the divider drawable into that space.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupDividerDecoration extends ItemDecorationBase {
    public boolean drawLast;
    
    public final GroupAdapter adapter;
    public Drawable divider;
    public int dividerHeight;
    
    public GroupDividerDecoration(GroupAdapter adapter) {
        this.adapter = adapter;
        drawLast = true;
    }
    
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerState state) {
        if (shouldDrawDivider(parent, view)) {
            outRect.bottom = dividerHeight;
        }
    }
    
    // A divider goes below a child when it allows one and the next child (or the end of the list) agrees.
    public final boolean shouldDrawDivider(RecyclerView parent, View view) {
        RecyclerView.ViewHolder first = parent.getChildViewHolder(view);
        if (first instanceof PreferenceViewHolder && ((PreferenceViewHolder) first).isDividerAllowed) {
            boolean lastChild = drawLast;
            int indexOfChild = parent.indexOfChild(view);
            // Only attached children are counted, so the last child here is the last one on
            // screen. It gets a divider only when drawLast is set, which the constructor makes
            // true.
            if (indexOfChild < parent.getChildCount() - 1) {
                RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(parent.getChildAt(indexOfChild + 1));
                return (viewHolder instanceof PreferenceViewHolder) && ((PreferenceViewHolder) viewHolder).isSelectable;
            } else {
                return lastChild;
            }
        } else {
            return false;
        }
    }
    
    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerState state) {
        // With no drawable nothing is painted, although getItemOffsets still leaves the gap.
        if (divider == null) return;
        
        int childCount = parent.getChildCount();
        int width = parent.getWidth();
        
        for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
            View child = parent.getChildAt(childViewIndex);
            if (shouldDrawDivider(parent, child)) {
                // getY includes any translation, so dividers follow rows that are moving. For
                // example, a child at y 100 with height 48 and dividerHeight 2 gets bounds from
                // 148 to 150 across the full width.
                int top = (int) child.getY() + child.getHeight();
                int bottom = top + dividerHeight;
                divider.setBounds(0, top, width, bottom);
                divider.draw(canvas);
            }
        }
    }
}
