package unnamed;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps named key-value stores as .fap files with .fap.bak copies and a versions.fap list of
 * persisted versions; the no-argument instance holds ping scheduling state in the same fields.
 */
public final class VersionedFileStore {
    public static VersionedFileStore instance;
    public final Object directory;
    public final Object entries;
    public final Object lock;
    public long scheduledDeadline;
    public final Object clock;
    public long freezeStart;

    public VersionedFileStore(File directory, ErrorReporter clock) {
        // The lowest bit is forced to 1, so this value is never 0; it is written into
        // versions.fap.
        this.scheduledDeadline = new Random().nextLong() | 1;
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
            // Leftover temporary files starting with .tmp-<instanceSalt>- are deleted before
            // stores load.
            String prefix = StringUtils.buildPrefix(new StringBuilder(".tmp-"), StoreWriter.instanceSalt, "-");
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
            // A TreeSet merges a name seen as both .fap and .fap.bak and loads stores in name
            // order.
            Set names = new TreeSet();
            for (File file : files2) {
                String name = file.getName();
                // versions.fap holds the version list, not a store.
                if (!name.equals("versions.fap")) {
                    if (name.endsWith(".fap")) {
                        // Strip the suffix: "a.fap" drops 4 chars and "a.fap.bak" drops 8, both
                        // giving "a".
                        names.add(name.substring(0, name.length() - 4));
                    } else if (name.endsWith(".fap.bak")) {
                        names.add(name.substring(0, name.length() - 8));
                    }
                }
            }
            for (String name : (TreeSet<String>) names) {
                StoreEntry entry = new StoreEntry(name);
                File file = new File(dir2, StringUtils.withSuffix(name, ".fap"));
                File bakFile = new File(dir2, StringUtils.withSuffix(name, ".fap.bak"));
                CacheSnapshot snapshot = StoreWriter.readCache(file);
                // The main file is tried first, then the .bak copy; both are set aside only if
                // both fail.
                if (!snapshot.valid) {
                    Logger2.warn("The store " + name + " cannot be read; taking the copy.");
                    snapshot = StoreWriter.readCache(bakFile);
                    if (!snapshot.valid) {
                        Logger2.warn("The copy of " + name + " cannot be read either; putting both aside.");
                        quarantineFile(file);
                        quarantineFile(bakFile);
                        // An unreadable store is still registered, but empty
                        entries.put(name, entry);
                        continue;
                    }
                }
                // The loaded data is copied; version and persistedVersion start equal.
                entry.values = new LinkedHashMap(snapshot.data);
                long version = snapshot.version;
                entry.version = version;
                entry.persistedVersion = version;
                entries.put(name, entry);
            }
            // versions.fap is rewritten only when at least one store was found.
            if (!entries.isEmpty()) {
                writeVersionsFile();
            }
        }
    }

    /**
     * Status 1..5 gives the same reason value; any other status throws NullPointerException via
     * throw null.
     */
    public static PingBuilder createStatusRecord(int status) {
        PingBuilder builder = (PingBuilder) PingMessage.DEFAULT_INSTANCE.newBuilder();
        int reason;
        if (status == 1) {
            reason = 1;
        } else if (status == 2) {
            reason = 2;
        } else if (status == 3) {
            reason = 3;
        } else if (status == 4) {
            reason = 4;
        } else if (status == 5) {
            reason = 5;
        } else {
            throw null;
        }
        builder.ensureMutable();
        PingMessage message = (PingMessage) builder.message;
        // Each field is set after ensureMutable with its presence bit: 8 for reason, 4 for
        // timestamp.
        message.bitField0 |= 8;
        message.reason = reason;
        long timestamp = System.currentTimeMillis();
        builder.ensureMutable();
        PingMessage m = (PingMessage) builder.message;
        m.bitField0 |= 4;
        m.timestamp = timestamp;
        return builder;
    }

    /**
     * Both the method and the block lock the class, so only one shared instance is ever created.
     */
    public static synchronized VersionedFileStore getInstance() {
        VersionedFileStore inst;
        synchronized (VersionedFileStore.class) {
            inst = instance;
            if (inst == null) {
                inst = new VersionedFileStore();
                instance = inst;
            }
        }
        return inst;
    }

    public static void writePing(PingContainer container) {
        try {
            OutputStream out = AppHelpers.getAppContext().openFileOutput("com.appbrain.ping", 0);
            try {
                // The buffer is the serialized size capped at 4096 bytes; a 300-byte message gets
                // a 300-byte buffer.
                int maxSize = 4096;
                int needed = container.serializedSize();
                if (needed <= 4096) {
                    maxSize = needed;
                }
                BufferedCodedOutput output = new BufferedCodedOutput(out, maxSize);
                container.writeTo(output);
                // Flushes only what is still buffered; out is closed in finally either way.
                if (output.position > 0) {
                    output.flush();
                }
            } finally {
                out.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A missing or unreadable ping file gives an empty builder.
     */
    public static PingContainerBuilder loadPingOrEmpty() {
        GeneratedMessage ping = readPing();
        if (ping == null) {
            return (PingContainerBuilder) PingContainer.DEFAULT_INSTANCE.newBuilder();
        }
        return (PingContainerBuilder) ping.newBuilder();
    }

    public static PingContainer readPing() {
        try {
            InputStream in = AppHelpers.getAppContext().openFileInput("com.appbrain.ping");
            try {
                PingContainer defaultInstance = PingContainer.DEFAULT_INSTANCE;
                CodedInput input = new CodedInput(in);
                ExtensionRegistryLite registry = ExtensionRegistryLite.EMPTY_REGISTRY;
                PingContainer result = (PingContainer) GeneratedMessage.parseFrom(defaultInstance, input, ExtensionRegistryLoader.loadRegistry());
                // A null from invokeMethod(1, ...) rejects the message; the exception is caught
                // below and null is returned.
                if (result.invokeMethod(1, Boolean.TRUE, null) == null) {
                    Throwable cause = new SubscriberException();
                    throw new InvalidProtocolException(cause.getMessage(), 0);
                }
                return result;
            } finally {
                in.close();
            }
        } catch (Exception error) {
            return null;
        }
    }

    /**
     * Renames to name.broken, replacing an older one; if the rename fails the file is deleted so
     * it is not read again.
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
     * Only moves the deadline earlier: the stored value, Long.MAX_VALUE when unset, is replaced
     * only by a sooner time, which is then scheduled.
     */
    public void extendUpdateDeadline(long add) {
        long newDeadline = System.currentTimeMillis() + add;
        SettingsCache settings = ConfigProvider.settings;
        PrefsStore prefs = AppBrainPrefs.instance.sdkPrefs.getStore();
        long currentDeadline = prefs.getLong(Long.MAX_VALUE, "update_ping_deadline");
        if (newDeadline < currentDeadline) {
            PrefsStore storeForEdit = AppBrainPrefs.instance.sdkPrefs.getStore();
            PrefsEditor editor = new PrefsEditor(storeForEdit);
            String key = "update_ping_deadline";
            editor.putLong(key, newDeadline);
            AppBrainPrefs.applyOrCommit(editor);
            scheduleDeadlineCheck();
        }
    }

    public void enqueuePing(PingBuilder message) {
        PingMessage pingMessage = (PingMessage) message.build();
        AdLoadHandler handler = (AdLoadHandler) this.directory;
        // One day in milliseconds; directory must be the AdLoadHandler of the no-argument
        // instance.
        long QUEUE_DELAY = 86400000L;
        Runnable runnable = new DelayedTask(this, pingMessage, QUEUE_DELAY, (byte) 1);
        handler.post(runnable);
    }

    /**
     * Returns the new version when something changed, else 0; writes are refused with 0 while
     * frozen.
     */
    public long applyChanges(String name, LinkedHashMap updates, LinkedHashSet removals) {
        synchronized (this.lock) {
            if (this.freezeStart != 0) {
                long duration = ((ErrorReporter) this.clock).nowMillis() - this.freezeStart;
                long MAX_FREEZE_DELAY = 300000L;
                // A freeze older than 300000 ms (5 minutes) is dropped so writes resume.
                if (duration > MAX_FREEZE_DELAY) {
                    Logger2.warn("A freeze was never lifted; taking writes again.");
                    this.freezeStart = 0;
                } else {
                    return 0;
                }
            }
            Map entries = (LinkedHashMap) this.entries;
            StoreEntry entry = (StoreEntry) entries.get(name);
            // An unknown store is registered on first write, even if nothing then changes.
            if (entry == null) {
                entry = new StoreEntry(name);
                entries.put(name, entry);
            }
            boolean changed = false;
            for (Map.Entry pair : (Set<Map.Entry>) updates.entrySet()) {
                PrefValue existing = (PrefValue) entry.values.get(pair.getKey());
                // Equal values are skipped so a no-op write does not bump the version.
                if (existing != null && existing.equals(pair.getValue())) {
                    continue;
                }
                entry.values.put((String) pair.getKey(), (PrefValue) pair.getValue());
                changed = true;
            }
            // Removals run after updates, so a key in both ends up removed.
            Iterator keyIterator = removals.iterator();
            while (keyIterator.hasNext()) {
                if (entry.values.remove((String) keyIterator.next()) != null) {
                    changed = true;
                }
            }
            if (changed) {
                // Only the in-memory version advances; persistedVersion follows on the next
                // successful write.
                long version = entry.version + 1;
                entry.version = version;
                entry.dirty = true;
                return version;
            }
        }
        return 0L;
    }

    /**
     * Schedules only when the stored deadline is earlier than the one already scheduled.
     */
    public void scheduleDeadlineCheck() {
        SettingsCache settings = ConfigProvider.settings;
        PrefsStore prefs = AppBrainPrefs.instance.sdkPrefs.getStore();
        long deadline = prefs.getLong(Long.MAX_VALUE, "update_ping_deadline");
        if (deadline < this.scheduledDeadline) {
            this.scheduledDeadline = deadline;
            long now = System.currentTimeMillis();
            // At least 1000 ms, so a deadline already past runs after one second.
            long delay = Math.max(1000, deadline - now);
            AdLoadHandler handler = (AdLoadHandler) this.directory;
            StoreTask task = (StoreTask) this.entries;
            handler.getClass();
            Runnable runnable = new DelayedTask(handler, task, delay, (byte) 0);
            UiUtils2.runOnMainThread(runnable);
        }
    }

    /**
     * Reports persisted versions, not in-memory ones, in store order.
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
        // Every dirty store is written at once, before writes start being refused.
        flushDirty(true);
        synchronized (this.lock) {
            this.freezeStart = ((ErrorReporter) this.clock).nowMillis();
        }
    }

    public void unfreeze() {
        synchronized (this.lock) {
            this.freezeStart = 0;
        }
    }

    /**
     * The current file is copied to .bak first; a failed copy is only logged. On success the entry
     * is clean at its version; on failure it stays dirty and false is returned.
     */
    public boolean writeEntry(StoreEntry entry, long now) {
        File file = new File((File) this.directory, Utils.appendPair(new StringBuilder(), entry.name, ".fap"));
        File backup = new File((File) this.directory, StringUtils.withSuffix(entry.name, ".fap.bak"));
        try {
            try {
                StoreWriter.copyFile(file, backup);
            } catch (Exception copyError) {
                Logger2.warn("The copy of " + entry.name + " could not be made: " + copyError);
            }
            StoreWriter.writeCache(file, entry.version, entry.values);
            entry.persistedVersion = entry.version;
            entry.lastWriteTime = now;
            entry.dirty = false;
            return true;
        } catch (Exception writeError) {
            Logger2.warn("The store " + entry.name + " could not be written: " + writeError);
            return false;
        }
    }

    public void flushDirty(boolean persistNow) {
        List changed = new ArrayList();
        synchronized (this.lock) {
            long time = ((ErrorReporter) this.clock).nowMillis();
            for (StoreEntry entry : (Collection<StoreEntry>) ((LinkedHashMap) this.entries).values()) {
                // Unless persistNow, a store is written at most once per second; last written at
                // 10,000 ms, it waits until 11,000.
                long MIN_PERSIST_INTERVAL = 1000L;
                if (entry.dirty && (persistNow || time - entry.lastWriteTime >= MIN_PERSIST_INTERVAL) && writeEntry(entry, time)) {
                    changed.add(entry);
                }
            }
            if (!changed.isEmpty()) {
                // versions.fap is rewritten only when some store was written.
                writeVersionsFile();
            }
        }
    }

    /**
     * Lists every store's persisted version with scheduledDeadline; a failure is only logged.
     */
    public void writeVersionsFile() {
        try {
            Map map = new LinkedHashMap();
            for (StoreEntry entry : (Collection<StoreEntry>) ((LinkedHashMap) this.entries).values()) {
                map.put(entry.name, Long.valueOf(entry.persistedVersion));
            }
            VersionsFileWriter.write((File) this.directory, this.scheduledDeadline, map);
        } catch (Exception writeError) {
            Logger2.warn("The file of versions could not be written: " + writeError);
        }
    }

    // Instance used by getInstance(); the fields hold the ping scheduler's state here
    public VersionedFileStore() {
        this.directory = new AdLoadHandler();
        this.scheduledDeadline = Long.MAX_VALUE;
        this.freezeStart = 60000L;
        this.clock = new HashMap();
        this.lock = new StoreTask(this, (byte) 1);
        this.entries = new StoreTask(this, (byte) 2);
        ((HashMap) this.clock).put(4, 1);
    }
}
