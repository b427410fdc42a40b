package unnamed;

/**
 * Posted by FloatingWindow.createView for a restored window (kind 0): puts back the minimal
 * (slim header) and no-border modes saved for the app once the view is laid out.
 */
public final class WindowPostAction implements Runnable {
    public final FloatingWindow window;
    public final boolean minimal;
    public final boolean noBorder;
    public final byte kind;

    public WindowPostAction(FloatingWindow window, boolean minimal, boolean noBorder, byte kind) {
        this.window = window;
        this.minimal = minimal;
        this.noBorder = noBorder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            return;
        }
        try {
            if (this.minimal) {
                this.window.collapseHeader();
            }
            if (this.noBorder) {
                this.window.hideHeader();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
