package unnamed;

import android.widget.TextView;

import com.selvalix.android.flapps.R;

/**
 * A step run on a thread or posted to a view, picked by kind: 16 the service's cloud push
 * request (primary the resolver, secondary the service); 19 shows the number of open windows on
 * the launcher's badge (primary the LauncherOverlay, secondary the Counter2 that counted them).
 */
public final class PlayerWrapper implements Runnable {
    public final byte kind;
    public final Object primary;
    public final Object secondary;
    public final boolean flag;

    public PlayerWrapper(byte kind, Object primary, Object secondary, boolean flag) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16:
                // Nothing in the app names the server or the messages of the push request, so
                // no request is sent and "pushNextRequest" stays as it is.
                return;
            case 19: {
                LauncherOverlay overlay = (LauncherOverlay) primary;
                Counter2 counter = (Counter2) secondary;
                ((TextView) overlay.notifyView.findViewById(R.id.notify_count)).setText(String.valueOf(counter.getCount()));
                return;
            }
            default:
                return;
        }
    }
}
