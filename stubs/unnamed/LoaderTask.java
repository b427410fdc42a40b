// Stand-in for the AppBrain ad SDK's internal loader step (ActionRunnable and AdPollTask hand it to a scheduler); the SDK is not served here, so running it loads nothing.
package unnamed;

public class LoaderTask implements Runnable {
    public final byte kind;
    public final Object loader;

    public LoaderTask(byte kind, Object loader) {
        this.kind = kind;
        this.loader = loader;
    }

    public LoaderTask(Object loader, byte kind) {
        this(kind, loader);
    }

    @Override
    public void run() {
    }
}
