/*
 * Mirrors each channel group into a companion group whose name has a "/one" suffix, and reroutes
 * logs into it. For each accepted log, a Collector looked up by the log's target turns it into
 * PersistedLog entries. Every entry gets the flag as priority, a per-session batch id and sequence
 * number, and the install id, and only then are all entries sent to the suffixed group. sessions
 * holds the per-session counters and is emptied when the listener is disabled.
 */
package unnamed;

import android.content.Context;

import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

public final class OneCollectorChannelListener extends ChannelListener {

    public final Channel channel;

    public final ObfuscatedHandlerHolder collectorRegistry;

    public final LogSender transmitter;

    public final UUID installId;

    public final HashMap sessions = new HashMap();

    public OneCollectorChannelListener(Context context, Channel channel, ObfuscatedHandlerHolder collectorRegistry, UUID installId) {
        LogSender transmitter = new LogSender(context, collectorRegistry, (byte) 1);
        this.channel = channel;
        this.collectorRegistry = collectorRegistry;
        this.installId = installId;
        this.transmitter = transmitter;
    }

    @Override
    public void startGroup(String groupName) {
        // Names already ending in "/one" are ignored, so a suffixed group never gets a second
        // suffix or a companion of its own.
        if (groupName.endsWith("/one")) {
            return;
        }
        channel.startGroup(groupName + "/one");
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            sessions.clear();
        }
    }

    @Override
    public void prepareGroup(String groupName, SendCallback callback, long maxPriority) {
        if (groupName.endsWith("/one")) {
            return;
        }
        // The companion group is prepared with the transmitter built in the constructor.
        channel.prepareGroup(groupName + "/one", 50, maxPriority, 2, transmitter, callback);
    }

    @Override
    public void finishGroup(String finishedGroupName) {
        if (finishedGroupName.endsWith("/one")) {
            return;
        }
        channel.finishGroup(finishedGroupName + "/one");
    }

    @Override
    public void sendLogs(Dispatchable2 log, String groupName, int flag) {
        // Applies the same test as isLoggable: persisted entries and logs with no items are not
        // converted.
        if (log instanceof PersistedLog || log.getItems().isEmpty()) {
            return;
        }
        Collection<PersistedLog> collect;
        try {
            collect = ((Collector) ((HashMap) collectorRegistry.target).get(log.getTarget())).collect(log);
        } catch (IllegalArgumentException e) {
            AppUtils.logError("AppCenter", "Cannot send a log to one collector: " + e.getMessage());
            return;
        }

        for (PersistedLog entry : collect) {
            entry.priority = (long) flag;

            String sessionId = entry.sessionId;
            BatchState state = (BatchState) sessions.get(sessionId);
            // The first entry seen for a session creates its state with a random UUID batch id.
            // Later entries of that session share it until disabling clears the map.
            if (state == null) {
                state = new BatchState(UUID.randomUUID().toString());
                sessions.put(entry.sessionId, state);
            }

            LogHeader header = entry.envelope.header;
            header.batchId = state.batchId;
            // Pre-increment leaves the counter equal to the last number handed out. Two entries of
            // one session get consecutive numbers such as n+1 and n+2.
            header.sequenceNumber = ++state.sequence;

            header.installId = installId;

        }
        for (PersistedLog log2 : collect) {
            channel.sendLog(log2, groupName + "/one", flag);
        }

    }

    @Override
    public boolean isLoggable(Dispatchable2 log) {
        return !(log instanceof PersistedLog) && !log.getItems().isEmpty();
    }

}
