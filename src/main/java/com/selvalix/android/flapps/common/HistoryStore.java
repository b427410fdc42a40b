/*
 * Keeps a most-recent-first list of timestamped key/value entries, stored in a private file named
 * after the history name under "history" and capped at maxSize. Every public method except save
 * runs under one static lock shared by all instances. addEntry and getKeys reread the file before
 * acting, so the file, not the in-memory list, is what they trust. clear and removeEntry work on
 * the list as it is. Each mutation ends in save, which trims the list and rewrites the whole file,
 * and clears the loaded flag so the next getEntries rereads.
 */
package com.selvalix.android.flapps.common;

import android.content.Context;

import com.selvalix.tools.log.FaLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

public class HistoryStore {

    /**
     * Static, so stores with different history names also wait for each other.
     */
    private static Object LOCK = new Object();

    private Context context = null;
    private int maxSize = 10;
    private String historyName = null;
    private LinkedList<Entry> entries = new LinkedList<>();
    private File file = null;
    /**
     * True only after getEntries has read the file; every mutation and reload reset it so
     * getEntries reads again.
     */
    private boolean loaded = false;

    public HistoryStore(Context context, String historyName, int maxSize) {
        this.context = context;
        this.historyName = historyName;
        this.file = null;
        this.maxSize = maxSize;
    }

    private void ensureFile() {
        if (this.file == null) {
            this.file = StorageLocations.getPrivateFile(context, "history", historyName + ".data");
        }
    }

    private void loadEntries() {
        ensureFile();
        entries.clear();
        // The file holds an int count, then for each entry a UTF key, a UTF value and a long
        // timestamp; null key or value is written as "_null_" and mapped back here.
        try (DataInputStream is = new DataInputStream(new FileInputStream(file))) {
            int cnt = is.readInt();
            for (int i = 0; i < cnt; i++) {
                String key = is.readUTF();
                String value = is.readUTF();
                if (key.equals("_null_")) {
                    key = null;
                }
                if (value.equals("_null_")) {
                    value = null;
                }
                long time = is.readLong();
                entries.add(new Entry(key, value, time));
            }
        } catch (Exception e) {
            // Any failure, such as the file not existing yet on first use, gives an empty history
            // and drops entries already read; the new list object also replaces any list
            // getEntries handed out earlier.
            entries = new LinkedList<>();
        }
        // Trims in case maxSize is now smaller than when the file was written.
        trimToMaxSize();
    }

    private void trimToMaxSize() {
        while (entries.size() > maxSize) {
            entries.removeLast();
        }
    }

    public void addEntry(String key) {
        synchronized (LOCK) {
            loadEntries();
            Entry e = new Entry(key, null, System.currentTimeMillis());

            // Entries are equal by key alone, so adding an existing key drops the old entry with
            // its value and timestamp: [b, a] plus "a" becomes [a, b].
            if (entries.contains(e)) {
                entries.remove(e);
            }

            entries.addFirst(e);

            loaded = false;

            save();
        }
    }

    public void addEntry(String key, String value) {
        synchronized (LOCK) {
            loadEntries();
            Entry e = new Entry(key, value, System.currentTimeMillis());

            if (entries.contains(e)) {
                entries.remove(e);
            }

            entries.addFirst(e);

            loaded = false;

            save();
        }
    }

    public void clear() {
        synchronized (LOCK) {
            entries.clear();
            loaded = false;
            save();
        }
    }

    public void reload() {
        synchronized (LOCK) {
            loaded = false;
            loadEntries();
        }
    }

    public List<Entry> getEntries() {
        synchronized (LOCK) {
            if (!loaded) {
                loadEntries();
                loaded = true;
            }
            // Returns the internal list itself, so later loads and mutations change what the
            // caller holds.
            return entries;
        }
    }

    public List<String> getKeys() {
        synchronized (LOCK) {
            // Rereads the file on every call and skips entries whose key is null.
            loadEntries();

            List<String> out = new LinkedList<>();
            for (Entry e : entries) {
                if (e.getKey() != null) {
                    out.add(e.getKey());
                }
            }
            return out;
        }
    }

    public void removeEntry(Entry e) {
        synchronized (LOCK) {
            entries.remove(e);
            loaded = false;
            save();
        }
    }

    public void save() {
        ensureFile();
        // Oldest entries sit at the end and are cut first: with maxSize 10, an eleventh addEntry
        // removes the last one before writing.
        trimToMaxSize();
        try (DataOutputStream os = new DataOutputStream(new FileOutputStream(file))) {
            os.writeInt(entries.size());
            for (Entry e : entries) {
                os.writeUTF(e.getKey() == null ? "_null_" : e.getKey());
                os.writeUTF(e.getValue() == null ? "_null_" : e.getValue());
                os.writeLong(e.getTimestamp());
            }
        } catch (Exception e) {
            FaLog.warn("Error during saving history.", e);
        }
    }

    public static class Entry {
        private String key = null;
        private String value = null;
        private long timestamp = 0L;

        public Entry(String key, String value, long timestamp) {
            this.key = key;
            this.value = value;
            this.timestamp = timestamp;
        }

        public String getValue() {
            return value;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getKey() {
            return key;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (!(o instanceof Entry)) {
                return false;
            }
            // Only keys are compared; hashCode below matches, using 0 for a null key.
            return key == null ? ((Entry) o).key == null : key.equals(((Entry) o).key);
        }

        @Override
        public int hashCode() {
            return key == null ? 0 : key.hashCode();
        }

        @Override
        public String toString() {
            return key;
        }
    }

}
