/*
 * Base for popups that show menu items in a list. Subclasses supply anchoring, sizing, offsets,
 * modality and dismiss handling through the abstract setters. This base sizes the list from its
 * adapter's widest item and passes item clicks to the menu builder. Its presenter methods do
 * nothing or return false or zero.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * Base for popups that list menu items.
 */
public abstract class ListPopupBase implements Presenter, PopupHost, AdapterView.OnItemClickListener {

    public Rect bounds;

    public abstract void setAnchorView(View anchors);

    public abstract void setOverlapAnchor(boolean overlap);

    public abstract void setWidth(int width);

    public abstract void setHorizontalOffset(int horizontalOffset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setModal(boolean modal);

    public abstract void setVerticalOffset(int verticalOffset);

    /**
     * Measures the widest item of the given adapter, capped at maxAllowedWidth. Returns the width in pixels.
     */
    public static int measureContentWidth(ListAdapter adapter, Context context, int maxAllowedWidth) {
        View itemView = null;
        FrameLayout itemMeasureContainer = null;
        int maxWidth = 0;
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        // A view is reused as convertView only while consecutive items share a view type. On a
        // type change it is dropped so the adapter inflates a fresh one.
        int lastViewType = 0;
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            if (positionType != lastViewType) {
                lastViewType = positionType;
                itemView = null;
            }
            // One FrameLayout, made lazily, is the parent for every getView call. An empty adapter
            // therefore allocates nothing and returns 0.
            if (itemMeasureContainer == null) {
                itemMeasureContainer = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, itemMeasureContainer);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            final int itemWidth = itemView.getMeasuredWidth();
            // Stops at the cap. For widths 120 then 300 with a cap of 250, it returns 250 on the
            // second item.
            if (itemWidth >= maxAllowedWidth) {
                return maxAllowedWidth;
            } else if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }

        return maxWidth;
    }

    // -- CLICK METHODS --

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final MenuAdapter adapter;
        final ListAdapter outerAdapter = (ListAdapter) parent.getAdapter();
        // Headers wrap the menu adapter, so it is unwrapped to reach menuBuilder. The item is
        // still read from the outer adapter, whose positions count headers.
        if (outerAdapter instanceof HeaderViewListAdapter) {
            adapter = (MenuAdapter) ((HeaderViewListAdapter) outerAdapter).getWrappedAdapter();
        } else {
            adapter = (MenuAdapter) outerAdapter;
        }
        final int flags = (this instanceof MenuPopup) ? 4 : 0;
        adapter.menuBuilder.performItemAction((MenuItem) outerAdapter.getItem(position), this, flags);
    }

    // -- PRESENTER METHODS --

    /**
     * Unused part of interface.
     */
    @Override
    public final void initialize(Context context, Item menuBuilder) {
    }

    /**
     * Unused.
     */
    public void setMenuBuilder(Item menuBuilder) {
    }

    /**
     * Unused part of interface.
     */
    @Override
    public final boolean isSelectable(MenuItemImpl item) {
        return false;
    }

    /**
     * Unused part of interface.
     */
    @Override
    public final int getId() {
        return 0;
    }

    /**
     * Unused part of interface.
     */
    @Override
    public final boolean isItemHidden(MenuItemImpl item) {
        return false;
    }
}
