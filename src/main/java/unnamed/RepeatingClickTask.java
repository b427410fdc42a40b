package unnamed;

import android.os.Handler;
import android.view.View;

/**
 * A held-down button's repeat: CommandRunnable type 2 clicks the view with the listener every
 * 150 ms on the handler until its callbacks are removed.
 */
public final class RepeatingClickTask {
    public final Handler handler;
    public final View.OnClickListener listener;
    public final View view;

    public RepeatingClickTask(Handler handler, View.OnClickListener listener, View view) {
        this.handler = handler;
        this.listener = listener;
        this.view = view;
    }
}
