package unnamed;

import java.util.LinkedHashSet;

/**
 * Tells the client's listeners on the main thread which keys of a store changed. Kind 0 comes from
 * a reload of the store's file, kind 1 from a write the provider took.
 */
public final class PostWriteTask implements Runnable {
    public final PrefsProviderClient client;
    public final String storeName;
    public final LinkedHashSet changedKeys;
    public final byte kind;

    public PostWriteTask(PrefsProviderClient client, String storeName, LinkedHashSet changedKeys, byte kind) {
        this.client = client;
        this.storeName = storeName;
        this.changedKeys = changedKeys;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.client.notifyListeners(this.storeName, this.changedKeys);
    }
}
