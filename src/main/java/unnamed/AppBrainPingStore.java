/*
 * Keeps the ad SDK's ping data in the app-private file com.appbrain.ping and schedules the update
 * ping against a deadline kept in the SDK preferences under update_ping_deadline.
 * createStatusRecord builds a status message, writePing and readPing move a container to and from
 * the file, and loadPingOrEmpty gives a builder to edit in either case. The shared instance from
 * getInstance owns the handler and tasks the scheduling uses. extendUpdateDeadline stores a new
 * deadline only when it is earlier than the stored one and then calls scheduleDeadlineCheck, which
 * posts a check only when that deadline is earlier than the one already scheduled.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * The AppBrain SDK's ping persistence and update-deadline scheduling. These members stood in
 * VersionedFileStore, whose no-argument instance held the ping scheduler's state in the store's
 * fields; they sit here, with those fields, apart from the app's store.
 */
public final class AppBrainPingStore {
    public static AppBrainPingStore instance;
    public final Object directory;
    public final Object entries;
    public final Object lock;
    public long scheduledDeadline;
    public final Object clock;
    public long freezeStart;

    /**
     * Statuses 1 to 5 become the same reason number; any other status reaches throw null, which
     * throws a NullPointerException. The message gets the reason (bit 8 of bitField0) and the
     * current time (bit 4), with ensureMutable called before each write so the builder's instance
     * can be changed.
     */
    public static PingBuilder createStatusRecord(int status) {
        PingBuilder builder = (PingBuilder) PingMessage.DEFAULT_INSTANCE.createBuilder();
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
        PingMessage message = (PingMessage) builder.instance;
        message.bitField0 |= 8;
        message.reason = reason;
        long timestamp = System.currentTimeMillis();
        builder.ensureMutable();
        PingMessage m = (PingMessage) builder.instance;
        m.bitField0 |= 4;
        m.timestamp = timestamp;
        return builder;
    }

    /**
     * Creates the shared instance on the first call; the method and the inner block both lock the
     * class, so concurrent callers get the same object.
     */
    public static synchronized AppBrainPingStore getInstance() {
        AppBrainPingStore inst;
        synchronized (AppBrainPingStore.class) {
            inst = instance;
            if (inst == null) {
                inst = new AppBrainPingStore();
                instance = inst;
            }
        }
        return inst;
    }

    public static void writePing(PingContainer container) {
        try {
            OutputStream out = AppHelpers.getAppContext().openFileOutput("com.appbrain.ping", 0);
            try {
                // The buffer is the serialized size capped at 4096 bytes: a 300-byte container
                // gets a 300-byte buffer, a 10000-byte one gets 4096.
                int maxSize = 4096;
                int needed = container.getSerializedSize();
                if (needed <= 4096) {
                    maxSize = needed;
                }
                BufferedCodedOutput output = new BufferedCodedOutput(out, maxSize);
                container.writeTo(output);
                // Bytes still held in the buffer are written out only when some are pending; the
                // stream is closed in finally, and any error is dropped silently.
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
     * When readPing gives null (no file or an unreadable one), editing starts from an empty
     * container.
     */
    public static PingContainerBuilder loadPingOrEmpty() {
        GeneratedMessage ping = readPing();
        if (ping == null) {
            return (PingContainerBuilder) PingContainer.DEFAULT_INSTANCE.createBuilder();
        }
        return (PingContainerBuilder) ping.createBuilder();
    }

    public static PingContainer readPing() {
        try {
            InputStream in = AppHelpers.getAppContext().openFileInput("com.appbrain.ping");
            try {
                PingContainer defaultInstance = PingContainer.DEFAULT_INSTANCE;
                CodedInput input = new CodedInput(in);
                ExtensionLookup registry = ExtensionLookup.DEFAULT;
                PingContainer result = (PingContainer) GeneratedMessage.parsePartialFrom(defaultInstance, input, registry);
                // A null from dynamicMethod(1, ...) rejects the message; the exception is caught
                // below and null is returned.
                if (result.dynamicMethod(1, Boolean.TRUE, null) == null) {
                    Throwable cause = new SubscriberException();
                    throw new InvalidProtocolException(cause.getMessage(), 0);
                }
                return result;
            } finally {
                in.close();
            }
        } catch (Exception error) {
            // A missing file, a parse error and a rejected message all end here and give null.
            return null;
        }
    }

    public void extendUpdateDeadline(long add) {
        // Example: with a stored deadline 10 minutes away, add of 5 minutes stores now plus 5
        // minutes, while add of 20 minutes leaves it. With Long.MAX_VALUE passed for a missing
        // value, the first deadline is always stored.
        long newDeadline = System.currentTimeMillis() + add;
        SettingsCache settings = ConfigProvider.settings;
        PrefsStore prefs = AppBrainPrefs.instance.sdkPrefs.get();
        long currentDeadline = prefs.getLong(Long.MAX_VALUE, "update_ping_deadline");
        if (newDeadline < currentDeadline) {
            PrefsStore storeForEdit = AppBrainPrefs.instance.sdkPrefs.get();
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
        // The built message is handed to the handler in directory as a kind-1 EventUploadTask with
        // 86400000 ms, one day.
        long QUEUE_DELAY = 86400000L;
        Runnable runnable = new EventUploadTask(this, pingMessage, QUEUE_DELAY, (byte) 1);
        handler.schedule(runnable);
    }

    public void scheduleDeadlineCheck() {
        SettingsCache settings = ConfigProvider.settings;
        PrefsStore prefs = AppBrainPrefs.instance.sdkPrefs.get();
        long deadline = prefs.getLong(Long.MAX_VALUE, "update_ping_deadline");
        // Posting happens only for a deadline earlier than the one already scheduled, so repeated
        // calls with the same stored deadline post nothing more.
        if (deadline < this.scheduledDeadline) {
            this.scheduledDeadline = deadline;
            long now = System.currentTimeMillis();
            // The delay is at least 1000 ms: a deadline already passed, or 200 ms away, is checked
            // after 1 s.
            long delay = Math.max(1000, deadline - now);
            AdLoadHandler handler = (AdLoadHandler) this.directory;
            StoreTask task = (StoreTask) this.entries;
            handler.getClass();
            // The kind-0 EventUploadTask carries the handler and the task in entries and is
            // started through UiUtils2.runOnMainThread.
            Runnable runnable = new EventUploadTask(handler, task, delay, (byte) 0);
            UiUtils2.runOnMainThread(runnable);
        }
    }

    // Instance used by getInstance(); the fields hold the ping scheduler's state here
    public AppBrainPingStore() {
        this.directory = new AdLoadHandler();
        // Long.MAX_VALUE as the scheduled deadline lets the first scheduleDeadlineCheck post for
        // any stored deadline.
        this.scheduledDeadline = Long.MAX_VALUE;
        this.freezeStart = 60000L;
        this.clock = new HashMap();
        this.lock = new StoreTask(this, (byte) 1);
        this.entries = new StoreTask(this, (byte) 2);
        ((HashMap) this.clock).put(4, 1);
    }
}
