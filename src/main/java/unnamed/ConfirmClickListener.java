/*
 * Handles a click on an AppDeleteDialog button: the action code fixed at construction picks which
 * answer string is passed to handleConfirm, and the dialog window is then closed.
 */
package unnamed;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    /**
     * Action codes 0 to 3 map to yes, yes_all, skip and skip_all.
     */
    public final byte action;
    public final AppDeleteDialog dialog;

    public ConfirmClickListener(final AppDeleteDialog dialog, final byte action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                dialog.handleConfirm("yes");
                dialog.getWindow().close();
                break;
            }
            case 1: {
                dialog.handleConfirm("yes_all");
                dialog.getWindow().close();
                break;
            }
            case 2: {
                dialog.handleConfirm("skip");
                dialog.getWindow().close();
                break;
            }
            case 3: {
                dialog.handleConfirm("skip_all");
                dialog.getWindow().close();
                break;
            }
            // Any other code only closes the window and does not call handleConfirm.
            default: {
                dialog.getWindow().close();
                break;
            }
        }
    }
}
