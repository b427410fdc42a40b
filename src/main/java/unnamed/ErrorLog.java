package unnamed;

/**
 * Clipboard history callbacks, picked by kind: 16 clears the history after the user confirmed it,
 * 17 redraws the open clipboard windows after the history changed.
 */
public final class ErrorLog implements Dispatchable, Runnable, ActionListener {
    public final byte kind;

    public ErrorLog(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void dispatch() {
        if (kind == 16) {
            synchronized (ClipboardPage.Companion.getLock()) {
                ClipboardPage.Companion.getClipboardItems().clear();
            }
            new Thread(AppUtils2::saveClipboardHistory).start();
        }
        ActivesPanel.forEachWindow(this);
    }

    @Override
    public final void run() {
        ActivesPanel.forEachWindow(this);
    }

    @Override
    public final void onWindow(FloatingWindow window) {
        if (window.config.app instanceof ClipboardPage) {
            ((ClipboardPage) window.config.app).refreshList();
        }
    }

    public static void reportNegativeLength() {
        ErrorLogger.report("newLength must not be negative");
    }
}
