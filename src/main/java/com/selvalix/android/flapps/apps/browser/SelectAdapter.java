/*
 * Turns a Vector of DetailedAppItem entries into list rows, each a FaClickableTextView chosen by
 * the item's type: 0 bold, 1 normal with a fourfold left indent, 2 normal. A disabled item's row
 * is dimmed to 0.6 alpha and disabled. Each row carries its item as the tag, so a recycled view is
 * reused only when the tag's type matches. Padding is 5 dp, using the display density read once in
 * the constructor.
 */
package com.selvalix.android.flapps.apps.browser;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fa.FaClickableTextView;

import java.util.Vector;

public class SelectAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes to this Vector show up on the next getCount or getView.
     */
    private Vector<DetailedAppItem> items = null;
    private DisplayMetrics metrics = null;

    /**
     * Reads the default display's metrics once; only the density is used later, for padding.
     */
    public SelectAdapter(Context context, Vector<DetailedAppItem> items) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        this.items = items;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getType can return; getView builds rows only for types 0, 1 and
        // 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DetailedAppItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View theV, ViewGroup collection) {

        View v = theV;

        int type = getItemViewType(position);

        DetailedAppItem item = getItem(position);

        // A recycled view is kept only if its tagged item has the same type, otherwise it is
        // rebuilt below. The reuse path chooses bold from index -1 rather than from the type, and
        // it keeps the padding set when the view was built.
        if (v != null) {
            if (((DetailedAppItem) v.getTag()).getType() != type) {
                v = null;
            } else {
                TextView label = (TextView) v;
                label.setText(item.getText());
                if (item.getIndex() == -1) {
                    label.setTypeface(null, Typeface.BOLD);
                } else {
                    label.setTypeface(null, Typeface.NORMAL);
                }

                if (item.isDisabled()) {
                    v.setAlpha(0.6f);
                } else {
                    v.setAlpha(1.0f);
                }
                v.setEnabled(!item.isDisabled());

                v.setTag(item);

            }
        }

        if (v == null) {

            // Converts 5 dp to pixels: at density 2.0, pad is 10, and type 1 rows get a left
            // padding of 40.
            int pad = (int) (5 * metrics.density);

            switch (type) {
                case 0:
                    v = new FaClickableTextView(collection.getContext());
                    ((TextView) v).setText(item.getText());
                    ((TextView) v).setTypeface(null, Typeface.BOLD);
                    ((FaClickableTextView) v).setPadding(pad, pad, pad, pad);
                    if (item.isDisabled()) v.setAlpha(0.6f); else v.setAlpha(1.0f); v.setEnabled(!item.isDisabled());
                    v.setTag(item);
                    break;
                case 1:
                    v = new FaClickableTextView(collection.getContext());
                    ((TextView) v).setText(item.getText());
                    ((TextView) v).setTypeface(null, Typeface.NORMAL);
                    ((FaClickableTextView) v).setPadding(pad * 4, pad, pad, pad);
                    if (item.isDisabled()) v.setAlpha(0.6f); else v.setAlpha(1.0f); v.setEnabled(!item.isDisabled());
                    v.setTag(item);
                    break;
                case 2:
                    v = new FaClickableTextView(collection.getContext());
                    ((TextView) v).setText(item.getText());
                    ((TextView) v).setTypeface(null, Typeface.NORMAL);
                    ((FaClickableTextView) v).setPadding(pad, pad, pad, pad);
                    if (item.isDisabled()) v.setAlpha(0.6f); else v.setAlpha(1.0f); v.setEnabled(!item.isDisabled());
                    v.setTag(item);
                    break;

            }

        }

        // With no reusable view, a type outside 0 to 2 falls through the switch and returns null.
        return v;

    }
}
