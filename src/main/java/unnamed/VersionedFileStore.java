/*
 * Loads every store found in the directory into memory at construction. When a main file is
 * unreadable, it recovers from the backup, or sets both files aside if the backup also fails.
 * applyChanges edits in-memory values and bumps a version; flushDirty later writes dirty stores,
 * copying each previous file to its backup first, and then rewrites the versions file. freeze
 * flushes everything and rejects writes until unfreeze is called or the freeze grows stale.
 * applyChanges, getVersions, freeze, unfreeze and flushDirty all take lock.
 */
package unnamed;

import com.selvalix.android.flapps.common.prefs.PrefsLogger;
import com.selvalix.android.flapps.common.prefs.VersionStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.LongSupplier;

/**
 * Keeps named key-value stores as .fap files with .fap.bak copies and a versions.fap list of
 * persisted versions. FaPreferencesProvider owns the one instance of its process.
 */
public final class VersionedFileStore {
    public final Object directory;
    public final Object entries;
    public final Object lock;
    /**
     * Random odd value, so never zero; it is written into versions.fap alongside the persisted
     * versions.
     */
    public long instanceId;
    public final Object clock;
    /**
     * 0 means not frozen; otherwise it holds the clock reading when freeze began.
     */
    public long freezeStart;

    public VersionedFileStore(File directory, LongSupplier clock) {
        this.instanceId = new Random().nextLong() | 1;
        this.lock = new Object();
        this.entries = new LinkedHashMap();
        this.freezeStart = 0;
        this.directory = directory;
        this.clock = clock;
        if (!directory.exists()) {
            directory.mkdirs();
        }
        int salt = StoreWriter.instanceSalt;
        File[] files = directory.listFiles();
        if (files != null) {
            // Deletes leftover temporary files whose names start with ".tmp-", then the writer's
            // salt, then "-".
            String prefix = ".tmp-" + StoreWriter.instanceSalt + "-";
            for (File file : files) {
                if (file.getName().startsWith(prefix)) {
                    file.delete();
                }
            }
        }
        Map entries = (LinkedHashMap) this.entries;
        File dir2 = (File) this.directory;
        File[] files2 = dir2.listFiles();
        if (files2 != null) {
            // The TreeSet merges names from both suffixes and sorts them, so "b.fap", "a.fap.bak"
            // and "a.fap" give the entries a then b. versions.fap is skipped first, since it would
            // otherwise yield a store named versions.
            Set names = new TreeSet();
            for (File file : files2) {
                String name = file.getName();
                if (!name.equals("versions.fap")) {
                    if (name.endsWith(".fap")) {
                        names.add(name.substring(0, name.length() - 4));
                    } else if (name.endsWith(".fap.bak")) {
                        names.add(name.substring(0, name.length() - 8));
                    }
                }
            }
            for (String name : (TreeSet<String>) names) {
                StoreEntry entry = new StoreEntry(name);
                File file = new File(dir2, name + ".fap");
                File bakFile = new File(dir2, name + ".fap.bak");
                CacheSnapshot snapshot = StoreWriter.readCache(file);
                // Tries the main file, then the backup; if both fail, both files are set aside and
                // the store starts empty at version 0.
                if (!snapshot.valid) {
                    PrefsLogger.log("The store " + name + " cannot be read; taking the copy.");
                    snapshot = StoreWriter.readCache(bakFile);
                    if (!snapshot.valid) {
                        PrefsLogger.log("The copy of " + name + " cannot be read either; putting both aside.");
                        quarantineFile(file);
                        quarantineFile(bakFile);
                        // An unreadable store is still registered, but empty
                        entries.put(name, entry);
                        continue;
                    }
                }
                entry.values = new LinkedHashMap(snapshot.entries);
                long version = snapshot.version;
                entry.version = version;
                // Loaded data is already on disk, so both versions start equal and the entry is
                // not dirty.
                entry.persistedVersion = version;
                entries.put(name, entry);
            }
            // Rewrites versions.fap to match what was loaded, but only when at least one store was
            // found.
            if (!entries.isEmpty()) {
                writeVersionsFile();
            }
        }
    }

    /**
     * Renames the file to name.broken, replacing any older .broken file; if the rename fails, the
     * file is deleted so the next load does not read it again.
     */
    public static void quarantineFile(File file) {
        if (file.exists()) {
            File target = new File(file.getParentFile(), file.getName() + ".broken");
            target.delete();
            if (!file.renameTo(target)) {
                file.delete();
            }
        }
    }

    /**
     * Returns the new version, or 0 when frozen or when nothing changed.
     */
    public long applyChanges(String name, LinkedHashMap updates, LinkedHashSet removals) {
        synchronized (this.lock) {
            if (this.freezeStart != 0) {
                long duration = ((LongSupplier) this.clock).getAsLong() - this.freezeStart;
                long MAX_FREEZE_DELAY = 300000L;
                // A freeze older than 300000 clock units is treated as abandoned: with freezeStart
                // 1000 and now 400000, the duration of 399000 clears it and the write proceeds.
                if (duration > MAX_FREEZE_DELAY) {
                    PrefsLogger.log("A freeze was never lifted; taking writes again.");
                    this.freezeStart = 0;
                } else {
                    return 0;
                }
            }
            Map entries = (LinkedHashMap) this.entries;
            StoreEntry entry = (StoreEntry) entries.get(name);
            // An unknown name is registered even if no value then changes.
            if (entry == null) {
                entry = new StoreEntry(name);
                entries.put(name, entry);
            }
            boolean changed = false;
            for (Map.Entry pair : (Set<Map.Entry>) updates.entrySet()) {
                PrefValue existing = (PrefValue) entry.values.get(pair.getKey());
                // Equal values are skipped, so rewriting the same data does not bump the version.
                if (existing != null && existing.equals(pair.getValue())) {
                    continue;
                }
                entry.values.put((String) pair.getKey(), (PrefValue) pair.getValue());
                changed = true;
            }
            // Removals run after updates, so a key found in both ends up removed.
            Iterator keyIterator = removals.iterator();
            while (keyIterator.hasNext()) {
                if (entry.values.remove((String) keyIterator.next()) != null) {
                    changed = true;
                }
            }
            if (changed) {
                // The version rises by one per call, not per key: version 4 with three changed
                // keys returns 5, and dirty queues the entry for flushDirty.
                long version = entry.version + 1;
                entry.version = version;
                entry.dirty = true;
                return version;
            }
        }
        return 0L;
    }

    /**
     * Reports persistedVersion, which is what is on disk, not the in-memory version.
     */
    public LinkedHashMap getVersions() {
        synchronized (this.lock) {
            LinkedHashMap map = new LinkedHashMap();
            for (StoreEntry entry : (Collection<StoreEntry>) ((LinkedHashMap) this.entries).values()) {
                map.put(entry.name, Long.valueOf(entry.persistedVersion));
            }
            return map;
        }
    }

    public void freeze() {
        // Writes all dirty stores at once, ignoring the interval; only then does the freeze start,
        // after which applyChanges returns 0.
        flushDirty(true);
        synchronized (this.lock) {
            this.freezeStart = ((LongSupplier) this.clock).getAsLong();
        }
    }

    public void unfreeze() {
        synchronized (this.lock) {
            this.freezeStart = 0;
        }
    }

    /**
     * Called by flushDirty while it holds lock. A failed backup copy is only logged and the write
     * still proceeds. If the write fails, the entry stays dirty and a later flush tries again.
     */
    public boolean writeEntry(StoreEntry entry, long now) {
        File file = new File((File) this.directory, entry.name + ".fap");
        File backup = new File((File) this.directory, entry.name + ".fap.bak");
        try {
            try {
                StoreWriter.copyFile(file, backup);
            } catch (Exception copyError) {
                PrefsLogger.log("The copy of " + entry.name + " could not be made: " + copyError);
            }
            StoreWriter.writeCache(file, entry.version, entry.values);
            entry.persistedVersion = entry.version;
            entry.lastWriteTime = now;
            entry.dirty = false;
            return true;
        } catch (Exception writeError) {
            PrefsLogger.log("The store " + entry.name + " could not be written: " + writeError);
            return false;
        }
    }

    /**
     * Each dirty entry is written at most once per 1000 clock units unless persistNow is set: with
     * lastWriteTime 5000, time 5600 is skipped and 6000 is written. versions.fap is rewritten only
     * when at least one write succeeded.
     */
    public void flushDirty(boolean persistNow) {
        List changed = new ArrayList();
        synchronized (this.lock) {
            long time = ((LongSupplier) this.clock).getAsLong();
            for (StoreEntry entry : (Collection<StoreEntry>) ((LinkedHashMap) this.entries).values()) {
                long MIN_PERSIST_INTERVAL = 1000L;
                if (entry.dirty && (persistNow || time - entry.lastWriteTime >= MIN_PERSIST_INTERVAL) && writeEntry(entry, time)) {
                    changed.add(entry);
                }
            }
            if (!changed.isEmpty()) {
                writeVersionsFile();
            }
        }
    }

    /**
     * Lists every store's persisted version with instanceId; a failure is only logged.
     */
    public void writeVersionsFile() {
        try {
            Map map = new LinkedHashMap();
            // Takes no lock itself; here it is called from the constructor or under lock in
            // flushDirty.
            for (StoreEntry entry : (Collection<StoreEntry>) ((LinkedHashMap) this.entries).values()) {
                map.put(entry.name, Long.valueOf(entry.persistedVersion));
            }
            VersionStore.writeVersions((File) this.directory, this.instanceId, map);
        } catch (Exception writeError) {
            PrefsLogger.log("The file of versions could not be written: " + writeError);
        }
    }

}
