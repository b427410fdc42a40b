// Stand-in for the device's contacts provider (ContactsContract, authority com.android.contacts), which Robolectric lacks: contacts with their names and phone numbers kept in memory. It answers only what the contact windows ask: raw contacts and their data rows inserted (one by one or as a batch with back references), and the phone numbers looked up by name (data/phones: a contact's display name is its structured name, or its number when the name is blank). The start command's host and ContactWindowsTest register it.
package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE RawContacts (_id INTEGER PRIMARY KEY, account_type TEXT, account_name TEXT)");
        db.execSQL("CREATE TABLE Data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
        db.execSQL("CREATE VIEW Phones AS SELECT p._id AS _id, p.raw_contact_id AS raw_contact_id, COALESCE(NULLIF(n.data1, ''), p.data1) AS display_name, p.data1 AS data1, p.data2 AS data2"
                + " FROM Data p LEFT JOIN Data n ON n.raw_contact_id = p.raw_contact_id AND n.mimetype = 'vnd.android.cursor.item/name'"
                + " WHERE p.mimetype = 'vnd.android.cursor.item/phone_v2'");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // data/phones
        return db.query("Phones", projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // raw_contacts or data
        String table = uri.getPathSegments().get(0).equals("raw_contacts") ? "RawContacts" : "Data";
        return ContentUris.withAppendedId(uri, db.insert(table, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
