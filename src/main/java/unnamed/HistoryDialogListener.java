package unnamed;

/**
 * The answer of the browser's list dialogs, picked by kind: 3 loads the address picked from the
 * history or the download history in the current tab. A closed dialog (null) loads nothing.
 */
public final class HistoryDialogListener implements ValueListener {
    public final byte kind;
    public final Object owner;

    public HistoryDialogListener(byte kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onValue(Object response) {
        if (response == null) {
            return;
        }
        switch (this.kind) {
            case 3:
            default:
                ((BrowserApp) this.owner).getCurrentWebView().loadUrl((String) response);
                return;
        }
    }
}
