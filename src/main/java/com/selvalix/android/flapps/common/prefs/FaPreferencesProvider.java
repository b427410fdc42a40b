/*
 * Serves the preference stores to other processes through call(), dispatching write, subscribe,
 * flush, freeze and reload requests. A single VersionedFileStore, guarded by lock, takes every
 * change, and a background writer flushes due writes on a fixed delay. A freeze stops that writer
 * until the binder of whoever froze it dies. After an applied write or a reload, each registered
 * Messenger gets a message with what 1 carrying the store name, version, packed change and reload
 * flag. Subscribers are held per calling process and are dropped when their binder dies or a send
 * throws RemoteException.
 */
package com.selvalix.android.flapps.common.prefs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.selvalix.tools.log.FaLog;

import unnamed.VersionedFileStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Owns the app's preference stores (filesDir/configs/*.fap) for every process: clients write and
 * subscribe through call(), and each subscriber is told of the changes the others make.
 */
public class FaPreferencesProvider extends ContentProvider {

    /**
     * Read by PrefsProviderClient so this class is loaded before the stores are opened.
     */
    public static int state;

    /**
     * Milliseconds between the writer's runs.
     */
    public static int writeDelay = 250;

    /**
     * Guards store and writer; every shown call to ensureWriter or stopWriter runs while holding
     * it.
     */
    public final Object lock = new Object();
    /**
     * Maps a calling process id, boxed from Binder.getCallingPid, to that process's Messenger; the
     * map is locked on itself, separate from lock.
     */
    private final Map subscribers = new HashMap();
    private File configDir;
    public VersionedFileStore store;
    private ScheduledExecutorService writer;

    /**
     * Only one Messenger is kept per process, so a second registration from the same pid with a
     * different binder replaces the first.
     */
    private void registerSubscriber(Messenger m) {
        int cid = Binder.getCallingPid();
        synchronized (subscribers) {
            Messenger last = (Messenger) subscribers.get(cid);
            // Returning early when the same binder registers again keeps a second death link from
            // being attached to it.
            if (last != null && last.getBinder().equals(m.getBinder())) return;
            subscribers.put(cid, m);
        }

        try {
            // When this process dies, its Messenger is removed, so notifySubscribers stops sending
            // to it.
            m.getBinder().linkToDeath(() -> dropSubscriber(m), 0);
        } catch (Exception e) {
            PrefsLogger.log("The death of a subscriber cannot be watched: " + e);
        }
    }

    public static File getConfigDir(Context ctx) {
        return new File(ctx.getFilesDir(), "configs");
    }

    private void removeSubscriber(Messenger m) {
        synchronized (subscribers) {
            subscribers.values().remove(m);
        }
    }

    /**
     * The store is frozen and the writer shut down under lock, so no scheduled flush runs while
     * frozen.
     */
    private void freeze(Bundle in) {
        synchronized (lock) {
            store.freeze();
            stopWriter();
        }
        IBinder callerToken = in == null ? null : in.getBinder("token");
        // Without a token there is no binder to watch, so the freeze is left in place.
        if (callerToken == null) {
            PrefsLogger.log("A freeze came with no token; only the time will lift it.");
            return;
        }
        try {
            callerToken.linkToDeath(() -> unfreezeAfterDeath(), 0);
        } catch (Exception e) {
            PrefsLogger.log("The death of the one who froze cannot be watched: " + e);
            // If the death link cannot be set, the freeze is lifted at once rather than left with
            // nothing to end it.
            unfreeze();
        }
    }

    private void dropSubscriber(Messenger m) {
        removeSubscriber(m);
    }

    private void unfreezeAfterDeath() {
        PrefsLogger.log("The one who asked for the freeze is gone; taking writes again.");
        unfreeze();
    }

    private void flushPending() {
        try {
            synchronized (lock) {
                store.flushDirty(false);
            }
        } catch (Exception e) {
            PrefsLogger.log("A write that was due did not go: " + e);
        }
    }

    /**
     * Replaces the store with a fresh instance over configDir and collects its versions under
     * lock, then sends each store name with reload true and no wire outside the lock.
     */
    private void reloadStores() {
        Map versions;
        synchronized (lock) {
            store = new VersionedFileStore(configDir, System::currentTimeMillis);
            ensureWriter();
            versions = store.getVersions();
        }
        // Tell every subscriber to reload every store.
        for (Object rawEntry : versions.entrySet()) {
            Map.Entry entry = (Map.Entry) rawEntry;
            notifySubscribers((String) entry.getKey(), (Long) entry.getValue(), null, true);
        }
    }

    private void ensureWriter() {
        if (writer != null) return;
        // The daemon thread keeps the writer from holding the process open on exit.
        writer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "FaPrefs-writer");
            t.setDaemon(true);
            return t;
        });
        // Due writes are flushed every writeDelay ms, counted from the end of the previous run.
        writer.scheduleWithFixedDelay(() -> flushPending(), writeDelay, writeDelay, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow interrupts a running flush; nulling the field lets the next ensureWriter build a
     * new executor.
     */
    private void stopWriter() {
        if (writer != null) {
            writer.shutdownNow();
            writer = null;
        }
    }

    /**
     * A null request gets an empty reply with no boot id and no versions; otherwise the reply
     * carries the store's instanceId and a Bundle of store name to version.
     */
    private Bundle subscribe(Bundle in) {
        Bundle reply = new Bundle();
        if (in == null) return reply;

        Messenger m = in.getParcelable("messenger");
        if (m != null) registerSubscriber(m);

        Bundle versions = new Bundle();
        Map current;
        synchronized (lock) {
            current = store.getVersions();
            reply.putLong("boot", store.instanceId);
        }
        for (Object rawEntry : current.entrySet()) {
            Map.Entry entry = (Map.Entry) rawEntry;
            versions.putLong((String) entry.getKey(), (Long) entry.getValue());
        }
        reply.putBundle("versions", versions);
        return reply;
    }

    private void notifySubscribers(String storeName, long version, byte[] wire, boolean reload) {
        List targets;
        synchronized (subscribers) {
            // The subscribers are copied under their lock so the sends below happen without
            // holding it, and a RemoteException can then remove entries safely.
            targets = new ArrayList(subscribers.values());
        }
        if (targets.isEmpty()) return;

        Bundle data = new Bundle();
        data.putString("store", storeName);
        data.putLong("version", version);
        data.putByteArray("wire", wire);
        data.putBoolean("reload", reload);

        for (Object target : targets) {
            Messenger m = (Messenger) target;
            Message msg = Message.obtain();
            msg.what = 1;
            // Each message gets its own copy of the Bundle instead of sharing one data object
            // across every send.
            msg.setData(new Bundle(data));
            try {
                m.send(msg);
            } catch (RemoteException e) {
                // A RemoteException drops that subscriber; any other failure is only logged, and
                // the subscriber stays.
                removeSubscriber(m);
            } catch (Exception e) {
                PrefsLogger.log("A subscriber could not be told: " + e);
            }
        }
    }

    private void unfreeze() {
        synchronized (lock) {
            store.unfreeze();
            ensureWriter();
        }
    }

    /**
     * The wire bytes are unpacked before lock is taken. A zero version counts as no change, so it
     * triggers no durable flush and no notification.
     */
    private Bundle write(Bundle in) {
        Bundle reply = new Bundle();
        if (in == null) {
            reply.putLong("version", 0);
            return reply;
        }

        String storeName = in.getString("store");
        // With sync set, the dirty stores are flushed inside the same lock before the reply,
        // instead of waiting for the writer.
        boolean durable = in.getBoolean("sync", false);
        ChangePacker.UnpackedChange change = ChangePacker.unpack(in.getByteArray("wire"));

        long version;
        synchronized (lock) {
            reply.putLong("boot", store.instanceId);
            if (storeName == null) {
                reply.putLong("version", 0);
                return reply;
            }
            version = store.applyChanges(storeName, (LinkedHashMap) change.values, (LinkedHashSet) change.removedKeys);
            if (version != 0 && durable) store.flushDirty(true);
        }

        // Subscribers get the original wire bytes, not the unpacked maps, with reload false.
        if (version != 0) notifySubscribers(storeName, version, in.getByteArray("wire"), false);

        reply.putLong("version", version);
        return reply;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("write".equals(method)) {
            return write(extras);
        }
        if ("subscribe".equals(method)) {
            return subscribe(extras);
        }
        if ("flush".equals(method)) {
            synchronized (lock) {
                store.flushDirty(true);
            }
            return Bundle.EMPTY;
        }
        if ("freeze".equals(method)) {
            freeze(extras);
            return Bundle.EMPTY;
        }
        if ("reload".equals(method)) {
            reloadStores();
            return Bundle.EMPTY;
        }
        return null;
    }

    /**
     * The table-style methods do nothing, because all traffic goes through call().
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The logger listener is set first, so PrefsLogger messages from later steps reach FaLog.
        PrefsLogger.setListener((message) -> FaLog.warn("FaPrefs: {}", message));
        configDir = getConfigDir(getContext());
        synchronized (lock) {
            store = new VersionedFileStore(configDir, System::currentTimeMillis);
            ensureWriter();
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
