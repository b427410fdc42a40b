package unnamed;

import android.content.DialogInterface;

import com.selvalix.android.flapps.activities.ActivityTutorial;

/**
 * The button of the "folder is unusable" dialog of the tutorial: opens the folder chooser again.
 */
public final class FolderRetryListener implements DialogInterface.OnClickListener {
    public final ActivityTutorial activity;
    public final byte kind;

    public FolderRetryListener(ActivityTutorial activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivityTutorial.openFolderChooser(activity);
    }
}
