/*
 * Checks the calendar window end to end against a calendar provider registered under
 * CalendarContract's authority. setUp installs the provider, grants calendar read and write,
 * allows overlays and empties the static window list. Each test writes rows straight into the
 * provider's Events table with addEvent, and only then calls open, which launches the window
 * through FloatingService. The tests then check either what the window shows or, through count,
 * the rows the window wrote back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;

import com.selvalix.android.flapps.FloatingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** The calendar window (CalendarScreen) over the device's calendar provider, the stand-in of stubs/ holding one calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarWindowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can reach its db field and insert or count Events rows without going through
     * the window.
     */
    private CalendarProvider provider;

    @Before
    public void setUp() {
        provider = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // Both permissions are granted because tests save, cancel and delete events as well as
        // read them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ShadowSettings.setCanDrawOverlays(true);
        // windows is static and outlives a test, and open returns the first window it finds, so
        // leftovers from an earlier test would be picked instead.
        ActivesPanel.windows.clear();
    }

    /** Opens the calendar as its launchers do, past the service's first start and the tutorial's folder choice. */
    private CalendarScreen open() {
        // The first command goes in as start id 1 with no extras; the calendar command below is
        // replayed on the same controller as start id 2.
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class).create().startCommand(0, 1);
        // Set on the static cache before the command is sent, so the launch sees the folder as
        // ready.
        StorageUtils.cachedStatus = FolderStatus.READY;
        // The launches left before an ad screen, as on a fresh install (the stores outlive a test).
        PreferencesEditor menu = new PreferencesEditor(Preferences.get(app, "Menu"));
        // This editor takes the value before the key: 7 is stored under "remaining".
        menu.putInt(7, "remaining");
        menu.save(false);
        // Robolectric only records the started-service intent; nothing runs until it is replayed
        // on the controller below.
        ServiceLauncher.sendCommand(app, "calendar", null);
        // The last recorded intent is the calendar command just sent.
        List<Intent> started = shadowOf(app).getAllStartedServices();
        service.withIntent(started.get(started.size() - 1)).startCommand(0, 2);
        // Lets the work the command posted to the main looper run, so the window exists before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<AppWindow> found = new ArrayList<>();
        // Collects the app of every window; open returns the first one.
        ActivesPanel.forEachWindow(w -> found.add(w.config.app));
        return (CalendarScreen) found.get(0);
    }

    /**
     * Inserts a timed event in calendar 1 that lasts one hour, since dtend is start plus 3,600,000
     * ms. It returns the row id from SQLiteDatabase.insert. A null rrule gives a single event, and
     * FREQ=DAILY gives a daily series.
     */
    private long addEvent(String title, long start, String rrule) {
        ContentValues values = new ContentValues();
        values.put("calendar_id", 1);
        values.put("title", title);
        values.put("allDay", 0);
        values.put("dtstart", start);
        values.put("dtend", start + 3_600_000L);
        values.put("rrule", rrule);
        return provider.db.insert("Events", null, values);
    }

    /**
     * The where text is pasted into the SQL as it is, so callers quote their own strings, as in
     * title = 'Gym'. COUNT(*) always yields one row, so moveToFirst always lands on it.
     */
    private int count(String where) {
        try (Cursor c = provider.db.rawQuery("SELECT COUNT(*) FROM Events WHERE " + where, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * The provider must name calendar 1 Home, the month view must hold today's event, and showDate
     * must put that event in the day list.
     */
    @Test
    public void monthMarksTheDayOfAnEventAndTheDayListShowsIt() {
        long now = System.currentTimeMillis();
        addEvent("Dentist", now, null);
        CalendarScreen screen = open();

        // calendars is keyed by calendar id, and 1 is the id addEvent writes.
        assertEquals("Home", screen.calendars.get(1L).name);
        assertEquals(1, screen.calendarView.getEvents(new Date(now)).size());
        screen.showDate(new Date(now), true);
        assertEquals(1, screen.dayList.getAdapter().getCount());
    }

    /**
     * Opens the event panel for today's event, edits its title through the Edit and Save buttons,
     * and checks the stored row.
     */
    @Test
    public void eventScreenShowsTheEventAndItsEditIsSaved() {
        long id = addEvent("Dentist", System.currentTimeMillis(), null);
        CalendarScreen screen = open();
        CalendarEvent event = screen.calendarView.getEvents(new Date()).get(0).data;
        screen.showEvent(event, false, new Date(), true);
        assertEquals(android.view.View.VISIBLE, screen.panelEvent.getVisibility());
        // At least three rows must be listed for this one event.
        assertTrue(screen.eventList.getAdapter().getCount() >= 3);

        screen.rootView.findViewById(com.selvalix.android.flapps.R.id.app58_event_edit).performClick();
        assertEquals("Dentist", screen.editController.titleField.getText().toString());
        screen.editController.titleField.setText("Dentist at 9");
        screen.rootView.findViewById(com.selvalix.android.flapps.R.id.app58_edit_save).performClick();
        // Matching on both the id and the new title shows the existing row was updated; a new row
        // would have a different id.
        assertEquals(1, count("_id = " + id + " AND title = 'Dentist at 9'"));
    }

    /**
     * Creates an event through the editor, checks that it was written to calendar 1, then removes
     * it with CalendarEventAction.
     */
    @Test
    public void newEventIsWrittenToTheCalendarAndDeleted() {
        CalendarScreen screen = open();
        screen.editController.prepareNewEvent(System.currentTimeMillis());
        screen.editController.titleField.setText("Gym");
        screen.editController.saveEvent();
        assertEquals(1, count("title = 'Gym' AND calendar_id = 1"));

        // The editor's own startMillis picks the day the event was saved on, so the lookup finds
        // it.
        CalendarEvent event = screen.calendarView.getEvents(new Date(screen.editController.startMillis)).get(0).data;
        // For a non-repeating event, dispatch deletes the row outright.
        new CalendarEventAction(screen, event, false, new Date()).dispatch();
        assertEquals(0, count("title = 'Gym'"));
    }

    /**
     * Both answers are given to the same daily series. Answering "yes" adds an exception row
     * linked through original_id with eventStatus 2, which is CalendarContract's STATUS_CANCELED,
     * at this occurrence's instanceTime. Answering "no" deletes the series row itself. This
     * constructor takes the event before the screen, unlike the one at dispatch above.
     */
    @Test
    public void oneOccurrenceOfARepeatingEventIsCancelledOrTheWholeSeriesDeleted() {
        long id = addEvent("Standup", System.currentTimeMillis(), "FREQ=DAILY");
        CalendarScreen screen = open();
        CalendarEvent event = screen.calendarView.getEvents(new Date()).get(0).data;

        new CalendarEventAction(event, screen, false, new Date()).onValue("yes");
        assertEquals(1, count("original_id = " + id + " AND eventStatus = 2 AND originalInstanceTime = " + event.instanceTime));
        new CalendarEventAction(event, screen, false, new Date()).onValue("no");
        assertEquals(0, count("_id = " + id));
    }
}
