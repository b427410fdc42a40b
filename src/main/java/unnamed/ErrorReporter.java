package unnamed;

/**
 * Visitor over the open windows after a browser setting changed; kind 3: the single close button
 * (BROWSER_SINGLE_CLOSE) was switched, each browser redraws its tab strip; kind 6: the toolbar was
 * configured, each browser rebuilds its toolbars.
 */
public final class ErrorReporter implements ActionListener {
    public final byte kind;

    public ErrorReporter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onWindow(FloatingWindow window) {
        final AppWindow app = window.config.app;
        if (!(app instanceof BrowserApp)) {
            return;
        }
        switch (kind) {
            case 3:
                ((BrowserApp) app).tabSwitcher.showTab(-1);
                return;
            case 6:
                app.windowResized();
                return;
            default:
                return;
        }
    }
}
