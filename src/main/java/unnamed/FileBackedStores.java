/*
 * Holds named stores in memory, each loaded from "<name>.fap" in one directory, and reloads them
 * when the shared "versions.fap" index shows they are stale. getStore and flushAll take lock and
 * then call syncFromDisk and reloadStore, which rely on that lock being held. Each reloaded store
 * appends a StoreChange of its changed keys to a list. That list goes to notifyChanges only after
 * the lock is released.
 */
package unnamed;

import com.selvalix.android.flapps.common.prefs.PrefsLogger;
import com.selvalix.android.flapps.common.prefs.VersionStore.VersionInfo;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.LongSupplier;

public final class FileBackedStores {
    /**
     * Guards stores, lastCheck, storeVersion and each store's fields; syncFromDisk and reloadStore
     * rely on their callers holding it.
     */
    public final Object lock = new Object();
    public final File directory;
    public final LinkedHashMap stores = new LinkedHashMap();
    /**
     * Time in ms of the last index read; 0 lets the next syncFromDisk read regardless of
     * throttling.
     */
    public long lastCheck = 0;
    /**
     * Index version last accepted; 0 means none seen yet, so the first non-zero version is adopted
     * without a full reload.
     */
    public long storeVersion = 0;
    public volatile DelayedRetryTask listener = null;
    public volatile PrefsProviderClient notifier = null;

    public FileBackedStores(File file, LongSupplier property) {
        this.directory = file;
    }

    /**
     * Builds a new map instead of editing counters in place, so read-only views already returned
     * by getStore keep the old contents. Puts run before removals, so a key found in both inputs
     * ends up removed.
     */
    public static void applyChanges(NamedCounter namedCounter, LinkedHashMap linkedHashMap, LinkedHashSet linkedHashSet) {
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(namedCounter.counters);
        linkedHashMap2.putAll(linkedHashMap);
        Iterator it = linkedHashSet.iterator();
        while (it.hasNext()) {
            linkedHashMap2.remove((String) it.next());
        }
        namedCounter.counters = linkedHashMap2;
    }

    /**
     * Reads the versions index, at most once per 100 ms while any store is active and once per
     * second otherwise, and reloads stale stores into the given change list. A missing or
     * unreadable index, a wrong marker or a negative count all yield version 0 with no entries,
     * which reloads nothing.
     */
    public final void syncFromDisk(ArrayList arrayList) {
        boolean z = false;
        Iterator it = this.stores.values().iterator();
        while (true) {
            if (it.hasNext()) {
                if (((NamedCounter) it.next()).active) {
                    z = true;
                    break;
                }
            } else {
                break;
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        long j = z ? 100L : 1000L;
        // Example: 400 ms after the last check, a call returns here when no store is active but
        // proceeds when one is.
        if (currentTimeMillis - this.lastCheck < j) {
            return;
        }
        this.lastCheck = currentTimeMillis;
        File directory = this.directory;
        LinkedHashMap entries = new LinkedHashMap();
        File file = new File(directory, "versions.fap");
        VersionInfo readVersionsIndex;
        if (!file.exists()) {
            readVersionsIndex = new VersionInfo(0L, entries);
        } else {
            try {
                try (DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                    // The index file starts with a fixed marker.
                    if (stream.readInt() != -90308606) {
                        readVersionsIndex = new VersionInfo(0L, new LinkedHashMap());
                    } else {
                        long version = stream.readLong();
                        int count = stream.readInt();
                        if (count < 0) {
                            readVersionsIndex = new VersionInfo(0L, new LinkedHashMap());
                        } else {
                            for (int i = 0; i < count; i++) {
                                entries.put(stream.readUTF(), stream.readLong());
                            }
                            readVersionsIndex = new VersionInfo(version, entries);
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                readVersionsIndex = new VersionInfo(0L, new LinkedHashMap());
            }
        }
        long j2 = readVersionsIndex.version;
        if (j2 != 0) {
            long j3 = this.storeVersion;
            // A non-zero version that differs from the one held reloads every store and runs the
            // listener once. This still happens inside the caller's lock and skips the per-store
            // comparison below.
            if (j3 != 0 && j2 != j3) {
                for (NamedCounter namedCounter : (Collection<NamedCounter>) this.stores.values()) {
                    reloadStore(namedCounter, arrayList);
                }
                this.storeVersion = readVersionsIndex.version;
                DelayedRetryTask delayedRetryTask = this.listener;
                if (delayedRetryTask != null) {
                    delayedRetryTask.run();
                    return;
                }
                return;
            }
        }
        if (j2 != 0) {
            this.storeVersion = j2;
        }
        for (NamedCounter namedCounter2 : (Collection<NamedCounter>) this.stores.values()) {
            Long l = (Long) ((LinkedHashMap) readVersionsIndex.entries).get(namedCounter2.name);
            // Only strictly newer entries reload: index 7 against a held total of 5 reloads, 5
            // against 5 does not, and stores missing from the index are left alone.
            if (l != null && l.longValue() > namedCounter2.total) {
                reloadStore(namedCounter2, arrayList);
            }
        }
    }

    /**
     * The next syncFromDisk then reads the index at once, since the time elapsed since 0 exceeds
     * either throttle.
     */
    public final void resetTimestamp() {
        synchronized (this.lock) {
            this.lastCheck = 0L;
        }
    }

    /**
     * Reloads every store from its file regardless of the index and clears lastCheck so the next
     * getStore reads the index. It notifies only after the lock is released.
     */
    public final void flushAll() {
        ArrayList arrayList = new ArrayList();
        synchronized (this.lock) {
            Iterator it = this.stores.values().iterator();
            while (it.hasNext()) {
                reloadStore((NamedCounter) it.next(), arrayList);
            }
            this.lastCheck = 0L;
        }
        notifyChanges(arrayList);
    }

    /**
     * Reads the file when it exists, or when the store has never held a positive total; a store
     * with a total but no file stays as held, with a log line. A valid read replaces counters and
     * total and clears active, while an invalid read changes nothing.
     */
    public final void reloadStore(NamedCounter namedCounter, ArrayList arrayList) {
        File file = new File(this.directory, namedCounter.name.concat(".fap"));
        if (file.exists() || namedCounter.total <= 0) {
            CacheSnapshot readCache = StoreWriter.readCache(file);
            if (!readCache.valid) {
                PrefsLogger.log("The store " + namedCounter.name + " cannot be read; keeping what is held.");
                return;
            }
            LinkedHashMap previousEntries = namedCounter.counters;
            namedCounter.counters = new LinkedHashMap(readCache.entries);
            namedCounter.total = readCache.version;
            namedCounter.active = false;
            if (arrayList != null) {
                ArrayList arrayList2 = arrayList;
                // Collects keys that were added, changed per PrefValue.equals, or removed: old
                // {a=1,b=2} and new {a=1,b=3,c=4} give {b,c}, and old {a,b} with new {a} gives
                // {b}.
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                for (Map.Entry entry : (Set<Map.Entry>) namedCounter.counters.entrySet()) {
                    PrefValue prefValue = (PrefValue) previousEntries.get(entry.getKey());
                    if (prefValue == null || !prefValue.equals(entry.getValue())) {
                        linkedHashSet.add((String) entry.getKey());
                    }
                }
                for (String str : (Set<String>) previousEntries.keySet()) {
                    if (!namedCounter.counters.containsKey(str)) {
                        linkedHashSet.add(str);
                    }
                }
                arrayList2.add(new StoreChange(namedCounter.name, linkedHashSet));
                return;
            }
            return;
        }
        PrefsLogger.log("The store " + namedCounter.name + " has no file; keeping what is held.");
    }

    /**
     * Does nothing without a notifier. Otherwise it posts one PostWriteTask per StoreChange with a
     * non-empty key set, since reloadStore records a change even when nothing differs.
     */
    public final void notifyChanges(ArrayList arrayList) {
        PrefsProviderClient host = this.notifier;
        if (host != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                StoreChange storeChange = (StoreChange) it.next();
                if (!storeChange.changedKeys.isEmpty()) {
                    String storeName = storeChange.storeName;
                    LinkedHashSet changedKeys = storeChange.changedKeys;
                    host.handler.post(new PostWriteTask(host, storeName, changedKeys, (byte) 0));
                }
            }
        }
    }

    /**
     * Syncs with disk first, then returns a read-only view of the store's counters map. A store
     * seen for the first time is loaded with a null change list, so its initial contents are never
     * reported as changes. Because this class replaces counters rather than editing it, the view
     * keeps that snapshot.
     */
    public final Map getStore(String str) {
        ArrayList<StoreChange> arrayList = new ArrayList();
        Map unmodifiableMap;
        synchronized (this.lock) {
            syncFromDisk(arrayList);
            NamedCounter namedCounter = (NamedCounter) this.stores.get(str);
            if (namedCounter == null) {
                namedCounter = new NamedCounter(str);
                this.stores.put(str, namedCounter);
                reloadStore(namedCounter, null);
            }
            unmodifiableMap = Collections.unmodifiableMap(namedCounter.counters);
        }
        notifyChanges(arrayList);
        return unmodifiableMap;
    }
}
