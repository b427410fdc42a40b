/*
 * Keeps this process's preference stores in step with the content provider at providerUri.
 * writeStore sends a store through a provider "write" call, remembers the returned version so
 * consumeVersion can later match and drop it, and posts a PostWriteTask to the main thread.
 * subscribe registers a Messenger whose SubscriptionCallback handles change messages, and a
 * changed boot id from a write forces a new subscription. Listeners are kept per store name under
 * listenerLock and called from a snapshot, while seenVersions is guarded separately by
 * versionLock.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.selvalix.android.flapps.common.prefs.FaPreferencesProvider;
import com.selvalix.android.flapps.common.prefs.PrefsLogger;
import com.selvalix.tools.log.FaLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the preferences owned by {@link FaPreferencesProvider}; stores are written and
 * change notifications are subscribed to through calls on the content provider.
 */
public final class PrefsProviderClient {

    /**
     * Set once by getInstance; flushPending reads it and does nothing while it is null.
     */
    public static volatile PrefsProviderClient instance;

    /**
     * A single worker thread named FaPrefs-client, so tasks queued by addListener run in order off
     * the caller's thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "FaPrefs-client"));

    public final FileBackedStores store;

    public final Context context;

    public final Handler handler;

    public final Uri providerUri;

    public final Object listenerLock = new Object();

    public final HashMap<String, List<PrefListener>> listeners = new HashMap<String, List<PrefListener>>();

    public final Object versionLock = new Object();

    /**
     * Per store name, up to 128 versions returned by this client's writes, with the oldest dropped
     * first.
     */
    public final HashMap<String, Set<Long>> seenVersions = new HashMap<String, Set<Long>>();

    public volatile boolean subscribed = false;

    /**
     * Boot id last returned by the provider; 0 means none has been received.
     */
    public long bootId = 0L;

    public final Binder binder = new Binder();

    public PrefsProviderClient(final Context context) {
        super();
        this.context = context;
        this.providerUri = Uri.parse("content://" + context.getPackageName() + ".provider.prefs");
        // touches the provider class before the stores are opened
        final int providerState = FaPreferencesProvider.state;

        final File dir = new File(context.getFilesDir(), "configs");
        // The configs folder under the app files dir holds the store files and is created if
        // missing.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        PrefsLogger.setListener(message -> FaLog.warn("FaPrefs: {}", message));
        final String[] existing = dir.list();
        // If files already exist the provider is asked to flush before FileBackedStores opens
        // them; a failure is only logged and construction continues.
        if (existing != null && existing.length > 0) {
            try {
                context.getContentResolver().call(providerUri, "flush", null, null);
            } catch (final Exception e) {
                FaLog.warn("FaPrefs: the old files could not be converted: {}", e);
            }
        }
        this.store = new FileBackedStores(dir, System::currentTimeMillis);

        this.handler = new Handler(Looper.getMainLooper());

        // The store reports back through this client and through a kind 0 DelayedRetryTask, both
        // wired once the store exists.
        this.store.notifier = this;

        this.store.listener = new DelayedRetryTask(this, (byte) 0);
    }

    /**
     * Reloads every store under store.lock while collecting what changed, resets lastCheck to 0,
     * then notifies after the lock is released so no listener runs while it is held.
     */
    public static void flushPending() {
        final PrefsProviderClient c = instance;
        if (c == null) {
            return;
        }
        final FileBackedStores store = c.store;
        final ArrayList<String> changed = new ArrayList<String>();
        synchronized (store.lock) {
            for (final NamedCounter stored : (Collection<NamedCounter>) store.stores.values()) {
                store.reloadStore(stored, changed);
            }
            store.lastCheck = 0;
        }
        store.notifyChanges(changed);
    }

    /**
     * Double-checked locking on the volatile instance: the fast path skips the lock and the
     * recheck stops two threads from building two clients; only the application context is kept.
     */
    public static PrefsProviderClient getInstance(final Context context) {
        PrefsProviderClient existing = instance;
        if (existing != null) {
            return existing;
        }
        synchronized (PrefsProviderClient.class) {
            existing = instance;
            if (existing == null) {
                existing = new PrefsProviderClient(context.getApplicationContext());
                instance = existing;
            }
            return existing;
        }
    }

    public final void addListener(final String storeName, final PrefListener listener) {
        synchronized (this.listenerLock) {
            List<PrefListener> list = this.listeners.get(storeName);
            if (list == null) {
                list = new ArrayList<PrefListener>();
                this.listeners.put(storeName, list);
            }
            list.add(listener);
        }
        // After the listener is registered, a kind 1 DelayedRetryTask is queued on the executor
        // and the store timestamp is reset.
        this.executor.execute(new DelayedRetryTask(this, (byte) 1));
        this.store.resetTimestamp();
    }

    public final boolean consumeVersion(final long version, final String storeName) {
        synchronized (this.versionLock) {
            final Set<Long> seenVersions = this.seenVersions.get(storeName);
            // True only once per remembered version, because the match is removed; an unknown
            // store or version gives false.
            return seenVersions == null ? false : seenVersions.remove(Long.valueOf(version));
        }
    }

    public final void rememberVersion(final long version, final String storeName) {
        synchronized (this.versionLock) {
            Set<Long> seenVersions = this.seenVersions.get(storeName);
            if (seenVersions == null) {
                seenVersions = new LinkedHashSet<Long>();
                this.seenVersions.put(storeName, seenVersions);
            }
            seenVersions.add(Long.valueOf(version));
            // A LinkedHashSet iterates in insertion order, so the first entry is the oldest, e.g.
            // a 129th add evicts the first.
            while (seenVersions.size() > 128) {
                seenVersions.remove(seenVersions.iterator().next());
            }
        }
    }

    public final void removeListener(final String storeName, final PrefListener listener) {
        synchronized (this.listenerLock) {
            final List<PrefListener> list = this.listeners.get(storeName);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public final void writeStore(final String storeName, final byte[] data, final LinkedHashSet changedKeys, final boolean initial) {
        // A subscription is ensured before the write call goes out.
        subscribe();
        final Bundle extras = new Bundle();
        extras.putString("store", storeName);
        extras.putBoolean("sync", initial);
        extras.putByteArray("wire", data);
        try {
            final Bundle result = this.context.getContentResolver().call(this.providerUri, "write", null, extras);
            if (result != null) {
                final long boot = result.getLong("boot", 0L);
                // A nonzero boot id that differs from the stored one leads to a fresh subscription
                // and a reset of the store timestamp.
                if (boot != 0L
                        && boot != this.bootId) {
                    this.subscribed = false;
                    subscribe();
                    this.store.resetTimestamp();
                }
            }
            final long version = result == null ? 0L : result.getLong("version", 0L);
            // A null result or version 0 leaves nothing to remember and posts no PostWriteTask.
            if (version != 0L) {
                rememberVersion(version, storeName);
                this.handler.post(new PostWriteTask(this, storeName, changedKeys, (byte) 1));
            }
        } catch (final Exception e) {
            // Clearing the flag makes the next subscribe call, including the one at the start of
            // the next write, try again.
            this.subscribed = false;
            FaLog.warn("FaPrefs: the store {} could not be written: {}", storeName, e);
        }
    }

    public final void subscribe() {
        if (this.subscribed) {
            return;
        }
        try {
            // Provider messages arrive on the main looper and are handled by SubscriptionCallback.
            final Handler handlerThread = new Handler(Looper.getMainLooper(), new SubscriptionCallback(this));
            final Messenger messenger = new Messenger(handlerThread);
            final Bundle args = new Bundle();
            args.putParcelable("messenger", messenger);
            final Bundle result = this.context.getContentResolver().call(this.providerUri, "subscribe", null, args);
            // Set only once the call has returned, so a thrown call leaves it false and a later
            // subscribe retries.
            this.subscribed = true;
            if (result != null) {
                this.bootId = result.getLong("boot", 0L);
            }
        } catch (final Exception e) {
            FaLog.warn("FaPrefs: the owner could not be asked for the changes: {}", e);
        }
    }

    public final void notifyListeners(final String storeName, final LinkedHashSet changedKeys) {
        final ArrayList<PrefListener> snapshot;
        synchronized (this.listenerLock) {
            final List<PrefListener> list = this.listeners.get(storeName);
            if (list == null) {
                return;
            }
            if (list.isEmpty()) {
                return;
            }
            // Listeners run from this copy outside the lock, so one may add or remove listeners
            // without a deadlock or concurrent modification.
            snapshot = new ArrayList<PrefListener>(list);
        }
        for (final PrefListener entry : snapshot) {
            // Each listener gets one callback per changed key, in the set's insertion order.
            for (final String key : (LinkedHashSet<String>) changedKeys) {
                try {
                    entry.listener.onSharedPreferenceChanged(entry.prefs, key);
                } catch (final Exception e) {
                    // a misbehaving listener must not stop the others
                    FaLog.warn("FaPrefs: a listener threw: {}", e);
                }
            }
        }
    }
}
