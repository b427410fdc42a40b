package unnamed;

/**
 * A step run a little later; kind picks it. Kind 11 (from the window's spring, ViewAnimationAction):
 * a window that slid hidden is parked 10000 px to the left, as tuckAside does without animation.
 */
public final class DelayedTask implements Runnable {
    public final byte kind;
    public final Object target;

    public DelayedTask(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind != 11) {
            return;
        }
        FloatingWindow window = (FloatingWindow) ((ViewAnimationAction) this.target).target;
        try {
            window.focused = false;
            // A window already parked is not shifted again.
            if (window.posX > -7000) {
                window.posX -= 10000;
            }
            window.primaryLayoutParams.x = window.posX;
            window.secondaryLayoutParams.x = window.posX;
            window.windowManager.updateViewLayout(window.rootView, window.primaryLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
