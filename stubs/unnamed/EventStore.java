// Stand-in for the transport library's event store, which AdLoadHandler and Bookmarks name EventStore; the library is not served here. It keeps nothing.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class EventStore {
    private SQLiteDatabase database;

    // An in-memory database holding only the empty table the upload scheduler reads
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE transport_contexts (backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL)");
        }
        return database;
    }
}
