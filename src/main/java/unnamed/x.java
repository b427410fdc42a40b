package unnamed;

public final class x {
    /**
     * Built with x(int), so no thread is registered for it.
     */
    public static final x c = new x(0);
    public volatile Thread a;
    public volatile x b;

    // Registers the current thread with this instance.
    public x() {
        y.w.s(this, Thread.currentThread());
    }

    // Sentinel constructor; no thread is registered.
    public x(int i) {}
}
