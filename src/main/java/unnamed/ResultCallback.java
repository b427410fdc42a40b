package unnamed;

/**
 * Receives the helper and both data blocks together in one call.
 */
public interface ResultCallback {
    void onCompleted(AdapterHelper helper, DataBlock dataBlock1, DataBlock dataBlock2);
}
