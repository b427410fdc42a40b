package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment transaction checks for the main screen: whether a commit is allowed now, and whether a
 * committed fragment really stands in the fragment manager.
 */
public final class BaseDecoder {
    private BaseDecoder() {
    }

    /** False once the activity is finishing, destroyed or has saved its state. */
    public static boolean canCommit(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return !(activity instanceof FragmentActivity)
                || !((FragmentActivity) activity).getSupportFragmentManager().isStateSaved();
    }

    /** Without a caller activity the intent starts from the application context, in a new task. */
    public static void prepareIntent(Activity activity, Intent intent) {
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /** Runs the pending transactions first, so a fragment just committed is found. */
    public static boolean hasFragment(FragmentManager manager, Fragment fragment) {
        manager.executePendingTransactions();
        return manager.getFragments().contains(fragment);
    }
}
