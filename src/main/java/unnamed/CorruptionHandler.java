/*
 * Handles a SQLite corruption report by finding the wrapper registered for the reported database,
 * logging its path and deleting its files. A closed database loses only its main file. For an open
 * one, its attached databases are listed before its wrapper is closed, so that each listed file
 * can then be removed.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {
    public final SqliteBinder[] databases;
    public final MultiRoleHandler handler;

    public CorruptionHandler(MultiRoleHandler multiRoleHandler, SqliteBinder[] sqliteBinderArr) {
        this.handler = multiRoleHandler;
        this.databases = sqliteBinderArr;
    }

    public final void onCorruption(SQLiteDatabase sQLiteDatabase) {
        // The reported database is matched against the registered wrappers, and every later step
        // uses the wrapper's own database rather than the parameter.
        SqliteBinder binder = DatabaseLookup.find(this.databases, sQLiteDatabase);
        this.handler.getClass();
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + ((SQLiteDatabase) binder.database).getPath());
        SQLiteDatabase database = (SQLiteDatabase) binder.database;
        if (!database.isOpen()) {
            MultiRoleHandler.deleteDatabaseFile(database.getPath());
            return;
        }
        List<Pair<String, String>> list = null;
        try {
            try {
                // Listing has to happen before close, since a closed database can no longer be
                // queried; a failure here leaves list null.
                list = database.getAttachedDbs();
            } catch (SQLiteException unused) {
            }
            try {
                binder.close();
            } catch (IOException unused2) {
            }
        } finally {
            // Delete every attached database file, or the main one if they could not be listed.
            if (list != null) {
                for (Pair<String, String> pair : list) {
                    MultiRoleHandler.deleteDatabaseFile((String) pair.second);
                }
            } else {
                MultiRoleHandler.deleteDatabaseFile(database.getPath());
            }
        }
    }
}
