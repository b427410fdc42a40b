// Stand-in for the device's calendar provider (CalendarContract, authority com.android.calendar), which Robolectric lacks: one editable calendar, "Home", with its events and their exceptions kept in memory. It answers only what the calendar window asks: the calendars, the instances of a time range (instances/when/<begin>/<end>: each event once, at its start, in its calendar's colour), events inserted, updated and deleted, and exceptions inserted (exception/<event id>). The start command's host and CalendarWindowTest register it.
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalendarProvider extends ContentProvider {
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, calendar_color INTEGER, calendar_access_level INTEGER)");
        db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT, eventLocation TEXT, allDay INTEGER, dtstart INTEGER, dtend INTEGER, duration TEXT, eventTimezone TEXT, eventEndTimezone TEXT, rrule TEXT, original_id INTEGER, originalInstanceTime INTEGER, eventStatus INTEGER)");
        db.execSQL("CREATE VIEW Instances AS SELECT e._id AS event_id, title, description, eventLocation, allDay, dtstart AS begin, dtend AS end, eventTimezone, eventEndTimezone, rrule, calendar_id, calendar_color AS displayColor FROM Events e JOIN Calendars c ON c._id = e.calendar_id WHERE original_id IS NULL");
        ContentValues home = new ContentValues();
        home.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Home");
        home.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF0000FF);
        home.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        db.insert("Calendars", null, home);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String table = uri.getPathSegments().get(0);
        if (table.equals("instances")) {
            // instances/when/<begin>/<end>: the occurrences that overlap the range.
            String range = "begin < ? AND end > ?";
            selection = selection == null ? range : "(" + selection + ") AND " + range;
            List<String> all = new ArrayList<>(args == null ? List.of() : Arrays.asList(args));
            all.add(uri.getPathSegments().get(3));
            all.add(uri.getPathSegments().get(2));
            args = all.toArray(new String[0]);
        }
        return db.query(table.equals("calendars") ? "Calendars" : "Instances", projection, selection, args, null, null, sort);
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
