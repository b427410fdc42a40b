// Stand-in for the AppBrain ad SDK's alert dialog (Cancelable): the app-alert window it shows over an activity; the SDK is not served here.
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

// No alert is ever shown: show does nothing, and the dialog keeps only what its callers set.
public class Cancelable extends Dialog {
    public boolean cancelled;
    public Object client;
    public View contentView;

    public Cancelable(Activity activity, Object alertData) {
        super(activity);
        setOwnerActivity(activity);
    }

    public static void show(Cancelable dialog) {
    }
}
