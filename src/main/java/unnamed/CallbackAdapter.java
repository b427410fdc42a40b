package unnamed;

import android.app.AlertDialog;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.tools.log.FaLog;

/**
 * The what's-new dialog of the main screen, shown as soon as it is made. The dialog on screen is
 * kept in currentDialog, so the main screen can dismiss it when it is destroyed.
 */
public final class CallbackAdapter {
    public static AlertDialog currentDialog;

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
