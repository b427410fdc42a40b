package unnamed;

import android.content.DialogInterface;

/**
 * The cancel, no or close button of a dialog. The kind names the dialog it was made for; every kind
 * just cancels the dialog.
 */
public final class CancelCallback implements DialogInterface.OnClickListener {
    public final byte kind;

    public CancelCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
