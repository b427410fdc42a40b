/*
 * Holds positional SQL arguments in typed parallel arrays and replays them onto a SqliteBinder.
 * Instances are recycled through a static TreeMap pool. obtain takes the pooled entry with the
 * smallest key not below argCount, or allocates a new instance. The bind methods record a type
 * code and value per 1-based index, bindTo replays indexes 1 to argCount, and release files the
 * instance back under key 1 or 0.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class SqliteArgs implements QueryListener, Closeable {

    public static final TreeMap POOL = new TreeMap();
    public final long[] longs;
    public final double[] doubles;
    public final boolean cacheable;
    public final String[] strings;
    public final byte[][] blobs;
    public final int[] bindTypes;
    public volatile String sql;
    public boolean isQuery;
    private int argCount;

    public SqliteArgs(int capacity) {
        this.cacheable = capacity != 0;
        // Arrays have capacity + 1 slots because SQLite parameter indexes start at 1; slot 0 is
        // never used.
        this.bindTypes = new int[capacity + 1];
        this.longs = new long[capacity + 1];
        this.doubles = new double[capacity + 1];
        this.strings = new String[capacity + 1];
        this.blobs = new byte[capacity + 1][];
    }

    public static SqliteArgs obtain(int argCount, String query) {
        SqliteArgs args;
        synchronized (POOL) {
            // For example, with pooled keys {0, 1}: argCount 0 takes key 0, 1 takes key 1, and 2
            // finds nothing and allocates a new instance.
            Map.Entry entry = POOL.ceilingEntry(argCount);
            if (entry != null) {
                // The entry is removed under the POOL lock, so two threads cannot take the same
                // instance.
                POOL.remove(entry.getKey());
                args = (SqliteArgs) entry.getValue();
                args.sql = query;
                args.isQuery = argCount != 0;
                args.argCount = argCount;
                return args;
            }
        }
        args = new SqliteArgs(argCount);
        args.sql = query;
        args.isQuery = argCount != 0;
        args.argCount = argCount;
        return args;
    }

    @Override
    public final void bindTo(SqliteBinder binder) {
        int count = this.argCount;
        // Type codes are 1 null, 2 long, 3 double, 4 string and 5 blob. An index still at 0 has
        // never been bound and is skipped by default.
        for (int i = 1; i <= count; i++) {
            switch (this.bindTypes[i]) {
                default:
                    break;
                case 1:
                    binder.bindNull(i);
                    break;
                case 2:
                    binder.bindLong(i, this.longs[i]);
                    break;
                case 3:
                    ((SQLiteProgram) binder.delegate).bindDouble(i, this.doubles[i]);
                    break;
                case 4:
                    binder.bindString(i, this.strings[i]);
                    break;
                case 5:
                    binder.bindBlob(i, this.blobs[i]);
            }
        }
    }

    @Override
    public final void close() {
    }

    @Override
    public final String getSql() {
        return this.sql;
    }

    public final void bindLong(int i, long v) {
        this.bindTypes[i] = 2;
        this.longs[i] = v;
    }

    public final void bindNull(int i) {
        this.bindTypes[i] = 1;
    }

    public final void bindString(int i, String v) {
        this.bindTypes[i] = 4;
        this.strings[i] = v;
    }

    public final void release() {
        synchronized (POOL) {
            // The key is 1 for cacheable instances and 0 otherwise. TreeMap.put replaces whatever
            // instance was already filed under that key.
            POOL.put(this.cacheable ? 1 : 0, this);
            if (POOL.size() > 15) {
                // Trim the pool down to 10 entries, dropping the largest keys first
                int toRemove = POOL.size() - 10;
                Iterator iterator = POOL.descendingKeySet().iterator();
                while (toRemove-- > 0) {
                    iterator.next();
                    iterator.remove();
                }

            }
        }
    }
}
