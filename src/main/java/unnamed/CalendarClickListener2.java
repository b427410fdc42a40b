/*
 * Handles clicks in the calendar event editor, choosing one of nine actions from the byte given at
 * construction, and works directly on the owner's fields. Action 0 leaves the edit screen and 1
 * toggles all-day. Actions 2 to 5 open pickers whose results come back through SchedulerCallback.
 * Action 6 opens the system calendar app, 7 lists the editable calendars, and any other value
 * saves the event.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;
import java.util.TimeZone;

public final class CalendarClickListener2 implements View.OnClickListener {

    public final byte action;
	public final CalendarEventEditor owner;

	public CalendarClickListener2(CalendarEventEditor owner, byte action) {
	    this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
	    switch (this.action) {
            case 0: {
                final CalendarEventEditor c = owner;
                // Leave the edit screen and restore whichever screens were shown before
                View root = c.rootView;
                ((LinearLayout) root.findViewById(R.id.app58_screen_edit)).setVisibility(View.GONE);

                // If none of the three flags is set, the month screen is shown so the editor never
                // ends with every screen hidden; with only the list and event flags set, those two
                // are shown and the month screen is left as it was.
                if (c.wasListShown || c.wasEventShown || c.wasMonthShown) {
                    if (c.wasListShown) {
                        ((LinearLayout) root.findViewById(R.id.app58_screen_list)).setVisibility(View.VISIBLE);
                    }
                    if (c.wasEventShown) {
                        ((LinearLayout) root.findViewById(R.id.app58_screen_event)).setVisibility(View.VISIBLE);
                    }
                    if (c.wasMonthShown) {
                        ((LinearLayout) root.findViewById(R.id.app58_screen_month)).setVisibility(View.VISIBLE);
                    }
                } else {
                    ((LinearLayout) root.findViewById(R.id.app58_screen_month)).setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1: {
                final CalendarEventEditor c1 = owner;
                // The flag is flipped first so that updateViews redraws from the new value.
                c1.allDay = !c1.allDay;
                c1.updateViews();
                break;
            }
            case 2: {
                final CalendarEventEditor c2 = owner;
                final Context mContext = c2.context;
                // Cases 2 and 3 differ only in the picker mode byte (0 or 1) and the callback code
                // (1 or 2); both start from startMillis in the default time zone.
                final DateTimePickerView view = new DateTimePickerView(mContext, c2.host, (byte) 0);
                view.setTitle(mContext.getString(R.string.app_calendar_title_start));
                view.startMillis = c2.startMillis;
                view.timeZone = TimeZone.getDefault();
                view.callback = new SchedulerCallback(c2, (byte) 1);
                view.show();
                break;
            }
            case 3: {
                final CalendarEventEditor c3 = owner;
                final Context mContext = c3.context;
                final DateTimePickerView view = new DateTimePickerView(mContext, c3.host, (byte) 1);
                // This picker shows the start title as well, matching case 2.
                view.setTitle(mContext.getString(R.string.app_calendar_title_start));
                view.startMillis = c3.startMillis;
                view.timeZone = TimeZone.getDefault();
                view.callback = new SchedulerCallback(c3, (byte) 2);
                view.show();
                break;
            }
            case 4: {
                final CalendarEventEditor c4 = owner;
                final Context mContext = c4.context;
                // Cases 4 and 5 start from endMillis and report back with callback codes 4 and 0.
                final DateTimePickerView view = new DateTimePickerView(mContext, c4.host, (byte) 0);
                view.setTitle(mContext.getString(R.string.app_calendar_title_end));
                view.startMillis = c4.endMillis;
                view.timeZone = TimeZone.getDefault();
                view.callback = new SchedulerCallback(c4, (byte) 4);
                view.show();
                break;
            }
            case 5: {
                final CalendarEventEditor c5 = owner;
                final Context mContext = c5.context;
                final DateTimePickerView view = new DateTimePickerView(mContext, c5.host, (byte) 1);
                view.setTitle(mContext.getString(R.string.app_calendar_title_end));
                view.startMillis = c5.endMillis;
                view.timeZone = TimeZone.getDefault();
                view.callback = new SchedulerCallback(c5, (byte) 0);
                view.show();
                break;
            }
            case 6: {
                final CalendarEventEditor c6 = owner;
                // Open the selected event in the system calendar, or the calendar at the start time
                final CalendarEvent d = c6.selectedEvent;
                final AppWindow host = c6.host;
                final Context context = c6.context;

                // With a selected event the intent targets that event's row, whose id is appended
                // to the Events content URI; otherwise it targets the calendar's time path, so
                // startMillis 1000 gives a URI ending in time/1000.
                if (d != null) {
                    final Intent editIntent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is required when an activity is started from a context that is not
                    // itself an activity.
                    editIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final Uri.Builder builder = CalendarContract.Events.CONTENT_URI.buildUpon();
                    final CalendarEvent ed = c6.selectedEvent;
                    builder.appendPath(String.valueOf(ed.id));
                    editIntent.setData(builder.build());
                    context.startActivity(editIntent);
                    // The host window is closed once the external calendar has been launched.
                    host.getWindow().close();
                } else {
                    final Intent editIntent = new Intent(Intent.ACTION_VIEW);
                    editIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                    builder.appendPath("time");
                    ContentUris.appendId(builder, c6.startMillis);
                    editIntent.setData(builder.build());
                    context.startActivity(editIntent);
                    host.getWindow().close();
                }
                break;
            }
            case 7: {
                final CalendarEventEditor c7 = owner;
                final ArrayList<ListItem> calendars = new ArrayList<>();
                final CalendarScreen host = c7.host;
                final Context context = c7.context;

                // Only editable calendars are offered, keyed by their id as a string and shown
                // pre-enabled with their own colour.
                for (Object obj1 : host.calendars.values()) {
                    CalendarInfo ce = (CalendarInfo) obj1;
                    if (ce.editable) {
                        final ListItem cal = new ListItem(String.valueOf(ce.id), ce.name, -1);
                        cal.color = ce.color;
                        cal.enabled = true;
                        calendars.add(cal);
                    }
                }
                final ListDialog view = new ListDialog(context, host, calendars);
                view.setTitle(context.getString(R.string.app_calendar_title_calendar));
                // The chosen calendar comes back through SchedulerCallback with code 3.
                view.listener = new SchedulerCallback(c7, (byte) 3);
                view.show();
                break;
            }
            default: {
                final CalendarEventEditor c8 = owner;
                try {
                    // Any exception from saving is caught and shown as a long toast, and the
                    // editor stays open with its current values.
                    c8.saveEvent();
                } catch (Exception e) {
                    Toast.makeText(c8.context, R.string.error_calendar_add, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
	}

}
