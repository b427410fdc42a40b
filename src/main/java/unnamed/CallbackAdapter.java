package unnamed;

import android.app.AlertDialog;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.tools.log.FaLog;

import java.util.ArrayList;

/**
 * The what's-new dialog of the main screen, shown as soon as it is made. The dialog on screen is
 * kept in currentDialog, so the main screen can dismiss it when it is destroyed.
 */
public final class CallbackAdapter implements ValueListener, EditorCallback, ResultCallback4 {
    public static AlertDialog currentDialog;

    public byte kind;
    public Object target;

    /**
     * A chooser's selection handler: kind 5 opens the chosen video in the video player, 6 the chosen
     * image in the image viewer, 10 plays the chosen path in the music player the chooser serves.
     */
    public CallbackAdapter(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onValue(Object response) {
        switch (kind) {
            case 5:
                ((MediaChooserPanel) target).startFloatingApp((String) response);
                break;
            case 6:
                ((ImageViewerPanel) target).launchViewer((String) response);
                break;
            case 10:
                ((MusicPlayerWindow) ((MediaChooserPanel) target).host).playPath((String) response);
                break;
        }
    }

    /** A file tapped in a chooser's list: its path goes the way of onValue. */
    @Override
    public boolean handleSelection(FileDirectory file, ArrayList types) {
        onValue(file.getUrl());
        return true;
    }

    public CallbackAdapter(ActivityMain activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            currentDialog = new AlertDialog.Builder(activity, R.style.MyDialog)
                    .setTitle(R.string.menu_news)
                    .setMessage(R.string.news_text)
                    .setPositiveButton(R.string.common_close, null)
                    .show();
        } catch (Exception e) {
            FaLog.warn("Cannot show what is new.", e);
        }
    }
}
