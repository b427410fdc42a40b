package unnamed;

import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.selvalix.android.flapps.R;

/**
 * A step run on a thread or posted to a view, picked by kind: 7 adds newly opened windows to an
 * actives panel's list (primary the ActivesPanel, secondary the open windows); 16 the service's cloud push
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
            case 7: {
                // A window opened: the actives panel lists the open windows (secondary) it does
                // not list yet.
                ActivesPanel panel = (ActivesPanel) primary;
                synchronized (ActivesPanel.LOCK) {
                    for (Object window : new ArrayList((ArrayList) secondary)) {
                        if (!panel.groupWindows.contains(window)) {
                            panel.groupWindows.add(window);
                        }
                    }
                }
                if (panel.listView != null && panel.listView.getAdapter() != null) {
                    ((BaseAdapter) panel.listView.getAdapter()).notifyDataSetChanged();
                }
                return;
            }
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
