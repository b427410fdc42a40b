package unnamed;

/**
 * Answer listener of dialogs that ask nothing, chosen by kind: 5 for the error message dialogs
 * (MessageDialog.show, the file picker's invalid content provider), whose closing needs no
 * further work.
 */
public final class DialogListener implements ValueListener {
    public final byte kind;

    public DialogListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onValue(Object response) {
        switch (kind) {
            case 5:
            default:
                // The message was only to be read; nothing waits on its closing.
                return;
        }
    }
}
