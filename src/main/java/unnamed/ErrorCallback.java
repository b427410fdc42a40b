package unnamed;

/** Told of an error together with the handler it happened in. */
public interface ErrorCallback {
    void reportError(ObfuscatedHandlerHolder handler);
}
