/*
 * Performs a FloatingWindow action when run: mode 0 refreshes the window through updateView(),
 * while modes 1, 2 and every other value call close(), so only two distinct behaviors exist.
 */
package unnamed;

public final class WindowActionRunnable2 implements Runnable {

    public final byte mode;
    public final FloatingWindow owner;

    public WindowActionRunnable2(FloatingWindow owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.updateView();
                return;
            case 1:
                owner.close();
                return;
            case 2:
                owner.close();
                return;
            default:
                owner.close();
                return;
        }
    }
}
