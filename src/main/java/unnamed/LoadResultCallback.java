package unnamed;

/**
 * Receives a background load's result on the main thread. Kind 6: the music player's saved
 * queue (current.m3u8), which replaces its queue.
 */
public final class LoadResultCallback {
    public final byte kind;
    public final Object target;

    public LoadResultCallback(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onResult(Object result) {
        if (result != null) {
            ((MusicPlayerWindow) target).onPlaylistLoaded(result);
        }
    }
}
