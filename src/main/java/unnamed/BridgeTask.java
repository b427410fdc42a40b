package unnamed;

import android.widget.BaseAdapter;

import com.selvalix.android.flapps.apps.App24_Note;

import com.selvalix.android.flapps.activities.ActivityTutorial;
import com.selvalix.android.flapps.activities.TutorialDelayedStart;

/**
 * A task posted to a view, chosen by kind; target is cast to the type that kind expects. Kind 6
 * repeats TutorialDelayedStart's refresh of the tutorial's permission page and paging once more,
 * without posting again. Kind 12 redraws a ViewHost's view, kind 20 runs a
 * FindContactApp search and kind 21 refreshes a SysInfoApp. Kind 17 redraws an actives panel's list
 * of open windows. Kind 28 redraws
 * a BrowserBubbleView.
 */
public final class BridgeTask implements Runnable {
    public final byte kind;
    public final Object target;

    public BridgeTask(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 10: {
                // Once the dialer's view is up, the number field takes the focus for typing.
                DialerPanel dialer = (DialerPanel) this.target;
                dialer.numberField.requestFocus();
                return;
            }
            case 17: {
                // Redraws the actives panel's list of open windows.
                ActivesPanel panel = (ActivesPanel) this.target;
                if (panel.listView != null && panel.listView.getAdapter() != null) {
                    ((BaseAdapter) panel.listView.getAdapter()).notifyDataSetChanged();
                    panel.listView.invalidateViews();
                }
                return;
            }
            case 6: {
                ActivityTutorial activity = ((TutorialDelayedStart) this.target).activity;
                ActivityTutorial.TutorialPageFragment.refreshPermissionChecks(activity);
                activity.updatePageVisibility();
                return;
            }
            case 19: {
                // The note's name is read from its field on the UI thread.
                App24_Note note = (App24_Note) ((WebBridgeChromeClient) this.target).getHost();
                note.cursor.title = note.nameField.getText().toString();
                ActivesPanel.notifyChanged(true);
                return;
            }
            case 12: {
                // The view of the ViewHost behind CallbackTask kind 3 is redrawn.
                ViewHost host = (ViewHost) ((BridgeTask) ((CallbackTask) this.target).target).target;
                host.view.invalidate();
                return;
            }
            case 20: {
                // The contact search, 300 ms after the last keystroke.
                ((ContactsAdapter) ((CallbackTask) this.target).target).owner.search();
                return;
            }
            case 21: {
                // The system info's tick: memory, battery and storage on the UI thread.
                ((SysInfoApp) this.target).refresh();
                return;
            }
            case 24: {
                // The clock's tick: the time, the date and each zone's time on the UI thread.
                ((ClockZonesWindow) this.target).refresh();
                return;
            }
            case 25: {
                // The compass dial follows the latest azimuth.
                ((ItemModelWithCompass) this.target).rootView.invalidate();
                return;
            }
            case 29: {
                // A game's web view, once laid out, takes the focus so keys reach the game.
                ((GameBrowserApp) ((MediaSessionHolder) this.target).secondary).webView.requestFocus();
                return;
            }
            case 28: {
                // Redraws the bubble after a tick of its blink and particle state.
                ((BrowserBubbleView) this.target).touchView.invalidate();
                return;
            }
        }
    }
}
