package unnamed;

import com.selvalix.tools.log.FaLog;

/**
 * A step FloatingWindow posts to its root view; kind picks the step.
 */
public final class WindowRunnable implements Runnable {
    public final FloatingWindow window;
    public final byte kind;

    public WindowRunnable(FloatingWindow window, byte kind) {
        this.window = window;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FloatingWindow window = this.window;
        try {
            switch (this.kind) {
                case 0:
                    // Minimal mode: the slim header.
                    window.collapseHeader();
                    return;
                case 1:
                    // No-border mode: no header, the button strip above the window.
                    window.hideHeader();
                    return;
                case 2:
                case 3:
                    // The freshly inflated view (restored or new) gets its touch handling.
                    window.setupTouchListeners();
                    return;
                case 4:
                    // Opened with APPMINIMIZED.
                    window.tuckAside();
                    return;
                case 6:
                    // After the first add the view is attached: apply alpha and the layout.
                    window.updateAlpha();
                    window.updateLayout();
                    return;
                case 7:
                    window.refreshLayout();
                    return;
                case 8:
                    // The size changed: the app lays its content out again.
                    if (window.config.app != null) {
                        window.config.app.windowResized();
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            FaLog.warn("Window step failed.", e);
        }
    }
}
