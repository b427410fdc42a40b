package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selvalix.android.flapps.common.prefs.ChangePacker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Takes what FaPreferencesProvider sends its subscribers (what 1 with store, version, wire and
 * reload): a change written by another process is applied to the store held here and its listeners
 * are told; a reload reads the store's file again.
 */
public final class SubscriptionCallback implements Handler.Callback {
    public final PrefsProviderClient client;

    public SubscriptionCallback(PrefsProviderClient client) {
        this.client = client;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        Bundle data = msg.getData();
        String storeName = data.getString("store");
        long version = data.getLong("version", 0L);
        byte[] wire = data.getByteArray("wire");
        // This client's own writes come back too; they are held already.
        if (storeName == null || this.client.consumeVersion(version, storeName)) {
            return true;
        }
        FileBackedStores store = this.client.store;
        if (data.getBoolean("reload", false) || wire == null) {
            ArrayList changes = new ArrayList();
            synchronized (store.lock) {
                NamedCounter counter = (NamedCounter) store.stores.get(storeName);
                if (counter != null) {
                    store.reloadStore(counter, changes);
                }
            }
            store.notifyChanges(changes);
            return true;
        }
        ChangePacker.UnpackedChange change = ChangePacker.unpack(wire);
        LinkedHashSet changedKeys = new LinkedHashSet(change.values.keySet());
        changedKeys.addAll(change.removedKeys);
        synchronized (store.lock) {
            NamedCounter counter = (NamedCounter) store.stores.get(storeName);
            // A store not open in this process is read from its file when it is opened.
            if (counter == null) {
                return true;
            }
            FileBackedStores.applyChanges(counter, new LinkedHashMap(change.values), new LinkedHashSet(change.removedKeys));
        }
        this.client.notifyListeners(storeName, changedKeys);
        return true;
    }
}
