/*
 * Each newCursor call wraps the query in a SqliteBinder and reports it to cursorListener. Only
 * after that does it build an ordinary SQLiteCursor over the same driver, table and query.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * An SQLiteDB cursor factory that notifies a query listener when a cursor is created
 */
public final class LoggingCursorFactory implements SQLiteDatabase.CursorFactory {

    public final QueryListener cursorListener;

    public LoggingCursorFactory(QueryListener cursorListener) {
        this.cursorListener = cursorListener;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
                                  SQLiteQuery query) {
        SqliteBinder binder = new SqliteBinder(query, (byte) 1);

        // Runs synchronously before the cursor exists; an exception thrown here propagates out of
        // newCursor, and no cursor is returned.
        cursorListener.onCursorCreated(binder);

        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
