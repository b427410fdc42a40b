package unnamed;

import android.content.Context;

import com.selvalix.android.flapps.R;

/**
 * Posted to a file operation's handler to tell the user how it ended, chosen by kind: 0 the new
 * name is already taken in the folder, 1 the operation failed. Either shows an error dialog over
 * the operation's window.
 */
public final class FileOperationRunnable implements Runnable {
    public final FileOperationParams params;
    public final byte kind;

    public FileOperationRunnable(FileOperationParams params, byte kind) {
        this.params = params;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Context context = params.getContext();
        switch (kind) {
            case 0:
                MessageDialog.show(context, params.getApp(), context.getString(R.string.common_error), context.getString(R.string.app_fileman_name_exists, params.getRenameTo()));
                return;
            default:
                MessageDialog.show(context, params.getApp(), context.getString(R.string.common_error), context.getString(R.string.app_fileman_error_text));
        }
    }
}
