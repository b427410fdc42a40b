/*
 * ArrayAdapter with two modes, fixed by the constructor used. The array constructor (kind 0) takes
 * a layout and a text view id and reports each position as its own stable id. The list constructor
 * (kind 1) keeps ArrayAdapter's ids but builds its own rows. In that mode each item must be a
 * CalendarDetailRow: its title fills the title view, and its type picks the label text and whether
 * a colored swatch shows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import java.util.List;

public final class CalendarItemAdapter extends ArrayAdapter {
    /**
     * 0 when built by the array constructor, 1 when built by the list constructor; no other value
     * is ever set.
     */
    public final byte kind;

    /**
     * The layout id reaches ArrayAdapter, but getView in this mode inflates its own row layout
     * instead.
     */
    public CalendarItemAdapter(int i, Context context, List list) {
        super(context, i, list);
        this.kind = (byte) 1;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public long getItemId(int i) {
        switch (this.kind) {
            case 0:
                // Returns the position as the id, which pairs with hasStableIds returning true in
                // this mode.
                return i;
        }
        return super.getItemId(i);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.kind) {
            case 1: {
                // An item that is not a CalendarDetailRow throws ClassCastException here. A
                // recycled view is reused as is, so each field set below must be set again for
                // every row.
                CalendarDetailRow row = (CalendarDetailRow) getItem(i);
                if (view == null) {
                    // Inflated without a parent, so the root's layout params from XML are not
                    // applied.
                    view = View.inflate(getContext(), R.layout.app_58_ritem, null);
                }
                TextView titleView = (TextView) view.findViewById(R.id.app58_title);
                String title = row.title;
                int color = row.color;
                titleView.setText(title);
                // The color swatch is hidden first so a recycled row does not keep the swatch
                // from an earlier row. Only types 1 and 2 show it again.
                view.findViewById(R.id.app58_color).setVisibility(View.GONE);
                switch (row.type) {
                    case 1:
                        ((TextView) view.findViewById(R.id.app58_time)).setText(getContext().getString(R.string.app_calendar_title_calendar));
                        // add an opaque alpha channel to the stored RGB color
                        view.findViewById(R.id.app58_color).setBackgroundColor((int) (color + 4278190080L));
                        view.findViewById(R.id.app58_color).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ((TextView) view.findViewById(R.id.app58_time)).setText(getContext().getString(R.string.common_title));
                        view.findViewById(R.id.app58_color).setBackgroundColor((int) (color + 4278190080L));
                        view.findViewById(R.id.app58_color).setVisibility(View.VISIBLE);
                        break;
                    // Types 3 to 10 only set the label, and the swatch stays hidden from the reset
                    // above.
                    case 3:
                        ((TextView) view.findViewById(R.id.app58_time)).setText(getContext().getString(R.string.app_calendar_title_start));
                        break;
                    case 4:
                        ((TextView) view.findViewById(R.id.app58_time)).setText(getContext().getString(R.string.app_calendar_title_end));
                        break;
                    case 5:
                        ((TextView) view.findViewById(R.id.app58_time)).setText(getContext().getString(R.string.app_calendar_title_allday));
                        break;
                    case 6:
                        ((TextView) view.findViewById(R.id.app58_time)).setText(getContext().getString(R.string.app_calendar_title_description));
                        break;
                    case 7:
                        ((TextView) view.findViewById(R.id.app58_time)).setText(getContext().getString(R.string.app_calendar_title_location));
                        break;
                    case 8:
                        ((TextView) view.findViewById(R.id.app58_time)).setText(getContext().getString(R.string.app_calendar_title_recurrencies));
                        break;
                    case 9:
                        ((TextView) view.findViewById(R.id.app58_time)).setText(getContext().getString(R.string.app_calendar_title_reminders));
                        break;
                    case 10:
                        ((TextView) view.findViewById(R.id.app58_time)).setText(getContext().getString(R.string.app_calendar_title_attendees));
                        break;
                    // Any other type sets neither the label nor the swatch.
                    default:
                        break;
                }
                return view;
            }
            default:
                // Kind 0 rows come from ArrayAdapter, which fills the text view id given to the
                // array constructor.
                return super.getView(i, view, viewGroup);
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public boolean hasStableIds() {
        switch (this.kind) {
            case 0:
                return true;
        }
        return super.hasStableIds();
    }

    public CalendarItemAdapter(Context context, int i, int i2, Object[] objArr) {
        super(context, i, i2, objArr);
        this.kind = (byte) 0;
    }
}
