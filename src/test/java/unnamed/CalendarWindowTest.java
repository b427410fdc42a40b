package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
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

/** The calendar window (CalendarScreen) over a test's own CalendarContract provider holding one calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarWindowTest {

    /** The calendar provider: calendars, events and their exceptions; instances are the events in the range. */
    public static class CalendarProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, calendar_color INTEGER, calendar_access_level INTEGER)");
            db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT, eventLocation TEXT, allDay INTEGER, dtstart INTEGER, dtend INTEGER, duration TEXT, eventTimezone TEXT, eventEndTimezone TEXT, rrule TEXT, original_id INTEGER, originalInstanceTime INTEGER, eventStatus INTEGER)");
            db.execSQL("CREATE VIEW Instances AS SELECT _id AS event_id, title, description, eventLocation, allDay, dtstart AS begin, dtend AS end, eventTimezone, eventEndTimezone, rrule, calendar_id, 0 AS displayColor FROM Events WHERE original_id IS NULL");
            db.execSQL("INSERT INTO Calendars VALUES (1, 'Home', -16776961, 700)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String table = uri.getPathSegments().get(0);
            if (table.equals("instances")) {
                // instances/when/<begin>/<end>
                String range = "begin < " + uri.getPathSegments().get(3) + " AND end > " + uri.getPathSegments().get(2);
                selection = selection == null ? range : selection + " AND " + range;
            }
            return db.query(table.equals("calendars") ? "Calendars" : table.equals("events") ? "Events" : "Instances", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.getPathSegments().get(0).equals("exception")) {
                values.put("original_id", Long.parseLong(uri.getLastPathSegment()));
            }
            return Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, "" + db.insert("Events", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("Events", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("Events", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private CalendarProvider provider;

    @Before
    public void setUp() {
        provider = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ShadowSettings.setCanDrawOverlays(true);
        ActivesPanel.windows.clear();
    }

    /** Opens the calendar as its launchers do, past the service's first start and the tutorial's folder choice. */
    private CalendarScreen open() {
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class).create().startCommand(0, 1);
        StorageUtils.cachedStatus = FolderStatus.READY;
        // The launches left before an ad screen, as on a fresh install (the stores outlive a test).
        PreferencesEditor menu = new PreferencesEditor(Preferences.get(app, "Menu"));
        menu.putInt(7, "remaining");
        menu.save(false);
        ServiceLauncher.sendCommand(app, "calendar", null);
        List<Intent> started = shadowOf(app).getAllStartedServices();
        service.withIntent(started.get(started.size() - 1)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        List<AppWindow> found = new ArrayList<>();
        ActivesPanel.forEachWindow(w -> found.add(w.config.app));
        return (CalendarScreen) found.get(0);
    }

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

    private int count(String where) {
        try (Cursor c = provider.db.rawQuery("SELECT COUNT(*) FROM Events WHERE " + where, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void monthMarksTheDayOfAnEventAndTheDayListShowsIt() {
        long now = System.currentTimeMillis();
        addEvent("Dentist", now, null);
        CalendarScreen screen = open();

        assertEquals("Home", screen.calendars.get(1L).name);
        assertEquals(1, screen.calendarView.getEvents(new Date(now)).size());
        screen.showDate(new Date(now), true);
        assertEquals(1, screen.dayList.getAdapter().getCount());
    }

    @Test
    public void eventScreenShowsTheEventAndItsEditIsSaved() {
        long id = addEvent("Dentist", System.currentTimeMillis(), null);
        CalendarScreen screen = open();
        CalendarEvent event = screen.calendarView.getEvents(new Date()).get(0).data;
        screen.showEvent(event, false, new Date(), true);
        assertEquals(android.view.View.VISIBLE, screen.panelEvent.getVisibility());
        assertTrue(screen.eventList.getAdapter().getCount() >= 3);

        screen.rootView.findViewById(com.selvalix.android.flapps.R.id.app58_event_edit).performClick();
        assertEquals("Dentist", screen.editController.titleField.getText().toString());
        screen.editController.titleField.setText("Dentist at 9");
        screen.rootView.findViewById(com.selvalix.android.flapps.R.id.app58_edit_save).performClick();
        assertEquals(1, count("_id = " + id + " AND title = 'Dentist at 9'"));
    }

    @Test
    public void newEventIsWrittenToTheCalendarAndDeleted() {
        CalendarScreen screen = open();
        screen.editController.prepareNewEvent(System.currentTimeMillis());
        screen.editController.titleField.setText("Gym");
        screen.editController.saveEvent();
        assertEquals(1, count("title = 'Gym' AND calendar_id = 1"));

        CalendarEvent event = screen.calendarView.getEvents(new Date(screen.editController.startMillis)).get(0).data;
        new CalendarEventAction(screen, event, false, new Date()).dispatch();
        assertEquals(0, count("title = 'Gym'"));
    }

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
