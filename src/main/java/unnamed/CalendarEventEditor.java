/*
 * Drives the event edit screen: it binds the edit form's widgets once, fills them for a new event,
 * writes the form into calendar provider rows, and switches back to the screens that were open
 * before editing. Form state lives in the mutable fields (start and end millis, time zones,
 * all-day flag, selected event and calendar). updateViews and showCalendar push that state to the
 * widgets. Callers are expected to run showEditScreen before leaving through saveEvent or
 * returnToMonth, because showEditScreen records which of the event, list and month screens were
 * visible and returnToMonth uses those flags to restore them. saveEvent inserts when selectedEvent
 * is null and updates by id otherwise.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.*;
import com.selvalix.android.flapps.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;

public final class CalendarEventEditor {

    public final Context context;

    public final View rootView;

    public final LinearLayout allDayBlock;

    public final ImageView allDayToggle;

    public final Button startDateButton;

    public final Button startTimeButton;

    public final Button endDateButton;

    public final Button endTimeButton;

    public final EditText titleField;

    public final EditText descriptionField;

    public final EditText locationField;

    public final LinearLayout calendarBlock;

    /**
     * Owning screen; it supplies the calendar map, its own calendar selection, the month view and
     * the show methods used when returning.
     */
    public final CalendarScreen host;

    /**
     * Written as EVENT_TIMEZONE for timed events only; all-day events use UTC instead, and the
     * buttons always display in the device default zone.
     */
    public TimeZone startTimeZone;

    /**
     * Event start as epoch milliseconds; for all-day events only its local calendar date survives
     * buildEventValues.
     */
    public long startMillis;

    public TimeZone endTimeZone;

    public long endMillis;

    /**
     * When true, the time buttons are hidden and buildEventValues stores UTC midnight boundaries
     * instead of the exact times.
     */
    public boolean allDay;

    /**
     * Event being edited, or null while creating a new one; saveEvent uses this to choose between
     * insert and update.
     */
    public CalendarEvent selectedEvent;

    /**
     * Calendar the event is saved into; saveEvent does nothing while this is null, and
     * buildEventValues reads its id.
     */
    public CalendarInfo selectedCalendar;

    /**
     * Looks up every form widget once from rootView, so rootView must already contain the edit
     * layout; both zones start as the device default.
     */
    public CalendarEventEditor(Context context, CalendarScreen host, View rootView) {
        this.context = context;
        this.host = host;
        this.rootView = rootView;

        allDayBlock = (LinearLayout)this.rootView.findViewById(R.id.app58_edit_allday_block);
        allDayToggle = (ImageView)this.rootView.findViewById(R.id.app58_edit_allday);

        startDateButton = (Button)this.rootView.findViewById(R.id.app58_edit_start_date);
        startTimeButton = (Button)this.rootView.findViewById(R.id.app58_edit_start_time);

        endDateButton = (Button)this.rootView.findViewById(R.id.app58_edit_end_date);
        endTimeButton = (Button)this.rootView.findViewById(R.id.app58_edit_end_time);

        titleField = (EditText)this.rootView.findViewById(R.id.app58_edit_title);

        descriptionField = (EditText)this.rootView.findViewById(R.id.app58_edit_description);

        locationField = (EditText)this.rootView.findViewById(R.id.app58_edit_location);

        calendarBlock = (LinearLayout)this.rootView.findViewById(R.id.app58_edit_calendar_block);

        startTimeZone = TimeZone.getDefault();
        endTimeZone = TimeZone.getDefault();
    }

    /**
     * Records the calendar used for saving and shows its colour swatch and name on the edit
     * screen.
     */
    public final void showCalendar(CalendarInfo calendar) {
        selectedCalendar = calendar;
        rootView.findViewById(R.id.app58_edit_color).setBackgroundColor(calendar.color);
        ((TextView) rootView.findViewById(R.id.app58_edit_calendar)).setText(calendar.name);
    }

    /**
     * Refreshes both date/time button pairs from startMillis and endMillis; call it again after
     * changing those fields or allDay.
     */
    public final void updateViews() {
        updateDateTimeButtons(startDateButton, startTimeButton, startMillis);
        updateDateTimeButtons(endDateButton, endTimeButton, endMillis);
        if (allDay) {
            allDayToggle.setAlpha(1f);
            // INVISIBLE rather than GONE keeps the space the time buttons take in the layout.
            startTimeButton.setVisibility(View.INVISIBLE);
            endTimeButton.setVisibility(View.INVISIBLE);
        } else {
            // A faded toggle at 0.2 alpha marks all-day as off.
            allDayToggle.setAlpha(0.2f);
            startTimeButton.setVisibility(View.VISIBLE);
            endTimeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the date in the locale's MEDIUM style to the date button and the time in Android's
     * 12/24-hour time format to the time button; both use the device default zone, not
     * startTimeZone or endTimeZone.
     */
    public final void updateDateTimeButtons(Button dateButton, Button timeButton, long timeMillis) {
        Locale locale = Locale.getDefault();
        Context context = this.context;

        TimeZone timeZone = TimeZone.getDefault();
        Date date = new Date(timeMillis);

        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

        if ((timeZone != null) && (format != null)) {
            format.setTimeZone(timeZone);
        }

        StringBuilder sb = new StringBuilder();
        if (format != null) {
            sb.append(format.format(date));
        }
        String text = sb.toString();

        dateButton.setText(text);
        Date date2 = new Date(timeMillis);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        StringBuilder sb2 = new StringBuilder();
        if (timeFormat != null) {
            if (sb2.length() > 0) {
                sb2.append(", ");
            }
            sb2.append(timeFormat.format(date2));
        }
        timeButton.setText(sb2.toString());
    }

    // This is to set the event view to something
    // meaningful when the event is supposed to be new.
    public final void prepareNewEvent(long timeInMillis) {
        HashMap<?, CalendarInfo> calendars = host.calendars;

        this.host.onNewEvent();

        // reset the 'allDay' flag
        allDay = false;

        // Null marks the form as a new event, so saveEvent will insert rather than update.
        selectedEvent = null;

        // clear the 'title' field
        titleField.getText().clear();

        // clear the 'description' field
        descriptionField.getText().clear();

        // clear the 'location' field
        locationField.getText().clear();

        startTimeZone = TimeZone.getDefault();
        endTimeZone = TimeZone.getDefault();

        // start at the next full hour of the given day, end one hour later
        startMillis = computeTimeFromNextHour(timeInMillis, 0L);

        // Example: called at 14:37 for day D, start becomes D at 15:00 and end, 3600 seconds
        // later, D at 16:00.
        endMillis = computeTimeFromNextHour(timeInMillis, 60 * 60L);

        calendarBlock.setEnabled(true);
        calendarBlock.setAlpha(1);

        // use the host's selected calendar if it is editable,
        // otherwise the first editable calendar
        CalendarInfo hostCalendar = host.selectedCalendar;
        // HashMap iteration order is unspecified, so the "first" editable calendar is whichever
        // the map yields first. If no calendar is editable, showCalendar is not called and
        // selectedCalendar keeps its earlier value.
        if (hostCalendar == null || !hostCalendar.editable) {
            for (CalendarInfo item : calendars.values()) {
                if (item.editable) {
                    showCalendar(item);
                    break;
                }
            }
        } else {
            showCalendar(hostCalendar);
        }

        titleField.requestFocus();

        // show all changes
        updateViews();
    }

    // Returns the given day at the hour that follows the current time,
    // with minutes reset to zero and then shifted by addSeconds.
    public static long computeTimeFromNextHour(long timeInMillis, long addSeconds) {
        // The hour comes from the current clock, not from timeInMillis; only the date of
        // timeInMillis is kept. Seconds and milliseconds are not cleared and carry over from
        // timeInMillis.
        Calendar quatertodate = Calendar.getInstance();

        // adding 1 hour to the current time
        quatertodate.add(Calendar.HOUR_OF_DAY, 1);

        Calendar quatertodate2 = Calendar.getInstance();

        quatertodate2.setTimeInMillis(timeInMillis);

        // take the hour from the shifted current time and drop the minutes
        quatertodate2.set(Calendar.HOUR_OF_DAY, quatertodate.get(Calendar.HOUR_OF_DAY));
        // Example: at 23:20 the shifted hour is 0, so day D becomes D+1 at 00:00 rather than the
        // start of D.
        if (quatertodate.get(Calendar.HOUR_OF_DAY) == 0) {
            // the next hour is midnight, which belongs to the following day
            quatertodate2.add(Calendar.DATE, 1);
        }
        quatertodate2.set(Calendar.MINUTE, 0);

        // addSeconds is cast to int before adding; 3600 gives the default one-hour length.
        quatertodate2.add(Calendar.SECOND, (int)addSeconds);

        // and return the new date in milliseconds
        return quatertodate2.getTimeInMillis();
    }

    /**
     * Moves the month view to timeInMillis and rebuilds it, then restores the screens recorded by
     * showEditScreen; the edit screen is hidden last.
     */
    public final void returnToMonth(long timeInMillis) {
        CalendarScreen host = this.host;

        CompactCalendarView compactCal = host.getCalendarView();
        if (compactCal != null) {
            compactCal.setCurrentDate(new Date(timeInMillis));
        }

        host.refreshMonthView();

        // forceLayout, requestLayout and invalidate together make the month view measure, lay out
        // and redraw with the refreshed data.
        View ccv2 = host.getCalendarView();
        if (ccv2 != null) {
            ccv2.forceLayout();
        }

        View ccv3 = host.getCalendarView();
        if (ccv3 != null) {
            ccv3.requestLayout();
        }

        View ccv4 = host.getCalendarView();
        if (ccv4 != null) {
            ccv4.invalidate();
        }
        // The second argument carries whether the list screen was visible when editing began.
        host.showDate(new Date(timeInMillis), wasListShown);

        // An existing event is found again by id among that day's events held by the month view's
        // controller; a null day yields an empty list and so no match.
        if (selectedEvent != null) {
            CompactCalendarView compactCal2 = host.getCalendarView();
            CalendarController controller = compactCal2.controller;
            DayEvents dayEvents = controller.eventsContainer.getEventsFor(new Date(timeInMillis).getTime());

            // look for the edited event among the events of that day
            CalendarEvent event = null;
            Iterator iterator = (dayEvents == null ? new ArrayList<>() : dayEvents.events).iterator();
            while (iterator.hasNext()) {
                TimedEvent entry = (TimedEvent) iterator.next();
                // The first entry with the same id is taken.
                if (entry.data.id == selectedEvent.id) {
                    event = entry.data;
                    break;
                }
            }

            if (event != null) {
                host.showEvent(event, host.eventSource, new Date(timeInMillis), wasEventShown);
            } else {
                LinearLayout app58_screen_month2 = (LinearLayout) rootView.findViewById(R.id.app58_screen_month);
                app58_screen_month2.setVisibility(View.VISIBLE);
            }

            // The month screen is also restored when it was visible before editing, even after the
            // event screen was reopened.
            if (wasMonthShown) {
                LinearLayout app58_screen_month3 = (LinearLayout) rootView.findViewById(R.id.app58_screen_month);
                app58_screen_month3.setVisibility(View.VISIBLE);
            }
        } else {
            // A new event has no event screen to return to, so the date is shown with true as the
            // second argument.
            host.showDate(new Date(timeInMillis), true);
        }
        ((LinearLayout) rootView.findViewById(R.id.app58_screen_edit)).setVisibility(View.GONE);
    }

    /**
     * Maps the form to Events columns for insert or update; selectedCalendar must be non-null
     * because its id is read unconditionally.
     */
    public final ContentValues buildEventValues() {

        String eventTitle = titleField.getText().toString();
        // A blank or whitespace-only title is replaced by the common_noname string, so the row
        // always has a title.
        if (StringsKt.isBlank(eventTitle)) {
            eventTitle = context.getString(R.string.common_noname);
        }

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, selectedCalendar.id);
        values.put(CalendarContract.Events.TITLE, eventTitle);

        // Blank description and location are left out of the values; on an update, a column left
        // out keeps its stored value.
        if (!StringsKt.isBlank(descriptionField.getText())) {
            values.put(CalendarContract.Events.DESCRIPTION, descriptionField.getText().toString());
        }

        if (!StringsKt.isBlank(locationField.getText())) {
            values.put(CalendarContract.Events.EVENT_LOCATION, locationField.getText().toString());
        }

        // timezone
        if (allDay) {
            // All-day events are stored in UTC, matching the midnight-UTC start and end computed
            // below.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getTimeZone("UTC").getID());
            values.put(CalendarContract.Events.EVENT_END_TIMEZONE, TimeZone.getTimeZone("UTC").getID());
        } else {
            values.put(CalendarContract.Events.EVENT_TIMEZONE, startTimeZone.getID());
            values.put(CalendarContract.Events.EVENT_END_TIMEZONE, endTimeZone.getID());
        }

        values.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);

        long start, end;

        // start time
        if (!allDay) {
            start = startMillis;
        } else {
            // Takes the local year, month and day of startMillis and rebuilds that date at
            // 00:00:00.000 UTC, so the stored day does not depend on the device zone.
            Calendar source1 = Calendar.getInstance();
            source1.setTimeInMillis(startMillis);
            Calendar birthTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            birthTime.set(Calendar.YEAR, source1.get(Calendar.YEAR));
            birthTime.set(Calendar.MONTH, source1.get(Calendar.MONTH));
            birthTime.set(Calendar.DATE, source1.get(Calendar.DATE));
            birthTime.set(Calendar.HOUR_OF_DAY, 0);
            birthTime.set(Calendar.MINUTE, 0);
            birthTime.set(Calendar.SECOND, 0);
            birthTime.set(Calendar.MILLISECOND, 0);
            start = birthTime.getTimeInMillis();
        }

        values.put(CalendarContract.Events.DTSTART, start);
        if (!allDay) {
            end = endMillis;
        } else {
            // The end becomes UTC midnight after the local day of endMillis, making it exclusive.
            // Example: start and end on local day D give DTSTART D 00:00 UTC and DTEND D+1 00:00
            // UTC, one full day.
            Calendar source1 = Calendar.getInstance();
            source1.setTimeInMillis(endMillis);
            Calendar birthTime2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            birthTime2.set(Calendar.YEAR, source1.get(Calendar.YEAR));
            birthTime2.set(Calendar.MONTH, source1.get(Calendar.MONTH));
            birthTime2.set(Calendar.DATE, source1.get(Calendar.DATE));
            birthTime2.set(Calendar.HOUR_OF_DAY, 0);
            birthTime2.set(Calendar.MINUTE, 0);
            birthTime2.set(Calendar.SECOND, 0);
            birthTime2.set(Calendar.MILLISECOND, 0);
            birthTime2.add(Calendar.DATE, 1);
            end = birthTime2.getTimeInMillis();
        }

        // DTEND is set in both cases, and DURATION is then cleared so the row is timed by DTEND
        // alone.
        values.put(CalendarContract.Events.DTEND, end);

        // duration
        values.putNull(CalendarContract.Events.DURATION);

        return values;
    }

    /**
     * Saves the form and returns to the month view at the event's start day; returnToMonth runs
     * only after an insert or update.
     */
    public final void saveEvent() {

        CalendarEvent eventM = selectedEvent;

        if (selectedCalendar == null) {
            // no calendar is available to store the event in
            return;
        }

        // With a non-empty recurrence rule neither branch runs, so nothing is written and the edit
        // screen stays visible.
        if (eventM == null) {
            // this is a NEW event
            context.getContentResolver()
                   .insert(CalendarContract.Events.CONTENT_URI, buildEventValues());
            returnToMonth(startMillis);

        } else if (eventM.recurrenceRule == null || eventM.recurrenceRule.length() == 0) {
            // Matches the row by _ID, with the id passed as a selection argument rather than
            // concatenated into the clause.
            context.getContentResolver()
                   .update(CalendarContract.Events.CONTENT_URI, buildEventValues(),
                           CalendarContract.Events._ID + " = ?", new String[]
                                   {String.valueOf(selectedEvent.id)});
            returnToMonth(startMillis);

            // events with a recurrence rule are not updated
        }
    }

    /**
     * Records which of the event, list and month screens are visible, then hides all three and
     * shows the edit screen; returnToMonth reads these flags, so this must run first.
     */
    public final void showEditScreen() {
        this.wasEventShown =
                ((LinearLayout) this.rootView.findViewById(R.id.app58_screen_event)).getVisibility() ==
                View.VISIBLE;
        this.wasListShown =
                ((LinearLayout) this.rootView.findViewById(R.id.app58_screen_list)).getVisibility() ==
                View.VISIBLE;

        this.wasMonthShown =
                ((LinearLayout) this.rootView.findViewById(R.id.app58_screen_month)).getVisibility() ==
                View.VISIBLE;

        ((LinearLayout) this.rootView.findViewById(R.id.app58_screen_event)).setVisibility(View.GONE);
        ((LinearLayout) this.rootView.findViewById(R.id.app58_screen_list)).setVisibility(View.GONE);
        ((LinearLayout) this.rootView.findViewById(R.id.app58_screen_month)).setVisibility(View.GONE);
        ((LinearLayout) this.rootView.findViewById(R.id.app58_screen_edit)).setVisibility(View.VISIBLE);
    }

    /**
     * Set by showEditScreen and read by returnToMonth; false until showEditScreen first runs.
     */
    public boolean wasMonthShown;

    public boolean wasEventShown;

    public boolean wasListShown;

}
