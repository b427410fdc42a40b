package unnamed;

/**
 * A tap on an unfocused window, replayed after show() has brought the window forward.
 */
public final class PendingTap implements Runnable {
    public final FloatingWindow window;
    public final int x;
    public final int y;
    public final int action;

    public PendingTap(FloatingWindow window, int x, int y, int action) {
        this.window = window;
        this.x = x;
        this.y = y;
        this.action = action;
    }

    @Override
    public final void run() {
        this.window.handleTap(this.x, this.y, this.action);
    }
}
