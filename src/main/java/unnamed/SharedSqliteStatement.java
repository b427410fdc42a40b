/*
 * Shares one compiled SQL statement among callers. acquire hands the cached statement to one
 * caller at a time, compiling it on first use, and compiles a separate statement for anyone who
 * calls while it is held. Callers pass what they got back to release, which frees the shared slot
 * only when the cached statement is returned.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSqliteStatement {
    public final WorkDatabase database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public volatile FrameworkStatement statement;

    public SharedSqliteStatement(WorkDatabase database) {
        this.database = database;
    }

    public final FrameworkStatement acquire() {
        database.a();
        // The compare-and-set lets only one caller at a time claim the cached statement.
        if (inUse.compareAndSet(false, true)) {
            if (statement == null) {
                String sb = createSql();
                WorkDatabase workDatabase = database;
                workDatabase.a();
                workDatabase.b();
                statement = new FrameworkStatement(((SQLiteDatabase) workDatabase.c.getOpenHelper().delegate).compileStatement(sb));
            }
            return statement;
        } else {
            // The shared statement is busy, so a fresh one is compiled.
            String sb2 = createSql();
            WorkDatabase workDatabase2 = database;
            workDatabase2.a();
            workDatabase2.b();
            return new FrameworkStatement(((SQLiteDatabase) workDatabase2.c.getOpenHelper().delegate).compileStatement(sb2));
        }
    }

    public abstract String createSql();

    public final void release(FrameworkStatement released) {
        // Compared by identity, so releasing a separately compiled statement leaves the shared one
        // marked as in use.
        if (released == statement) {
            inUse.set(false);
        }
    }
}
