/*
 * Click handler with two modes, set by which constructor built it. Action 0 resets a StopwatchApp:
 * it cancels the pending tick, writes zeros into the displayed and stored time fields, clears the
 * laps and refreshes the list, calls ActivesPanel.notifyChanged(false) and shows the play icon.
 * Action 1 closes a WebChromeClient custom view: it shows the other views again, stops the video,
 * empties and hides the content layout, calls the callback's onCustomViewHidden and resumes the
 * browser WebView. The fields are shared, so their meaning depends on the action.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

public final class PlayerClickListener implements View.OnClickListener {

    public final byte action;
    public final Object owner;
    /**
     * In action 1 this view is made visible without a null check, so it must not be null there;
     * minutesView and secondsView may be null.
     */
    public final View hoursView;
    public final View minutesView;
    public final View secondsView;
    /**
     * A TextView for milliseconds in action 0; a CustomViewState in action 1.
     */
    public final Object timerView;
    public final ViewGroup container;
    /**
     * An ImageButton in action 0; a WebChromeClient.CustomViewCallback in action 1.
     */
    public final Object control;

    public PlayerClickListener(StopwatchApp owner, TextView hoursView, TextView minutesView, TextView secondsView, TextView timerView, ListView container, ImageButton control) {
        this.action = 0;
        this.owner = owner;
        this.hoursView = hoursView;
        this.minutesView = minutesView;
        this.secondsView = secondsView;
        this.timerView = timerView;
        this.container = container;
        this.control = control;
    }

    public PlayerClickListener(View hoursView, View minutesView, View secondsView, CustomViewState timerView, RelativeLayout container, WebChromeClient.CustomViewCallback control, View owner) {
        this.action = 1;
        this.hoursView = hoursView;
        this.minutesView = minutesView;
        this.secondsView = secondsView;
        this.timerView = timerView;
        this.container = container;
        this.control = control;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                StopwatchApp owner = (StopwatchApp) this.owner;
                // Removing the posted task first stops further ticks from writing new times over
                // the reset values.
                if (owner.tickTask != null) {
                    owner.tickView.removeCallbacks(owner.tickTask);
                    owner.tickTask = null;
                }
                ((TextView) this.hoursView).setText("00");
                ((TextView) this.minutesView).setText("00");
                ((TextView) this.secondsView).setText("00");
                ((TextView) this.timerView).setText("000");
                StopwatchApp item = (StopwatchApp) this.owner;
                item.hoursText = "00";
                item.minutesText = "00";
                item.secondsText = "00";
                item.millisText = "000";
                // Start and lap times go to -1 and the lap list is emptied; the adapter is then
                // notified so the list view drops the old rows.
                item.startedAt = -1;
                item.lastLapTime = -1;
                item.laps.clear();
                ((BaseAdapter) ((ListView) this.container).getAdapter()).notifyDataSetChanged();
                owner = (StopwatchApp) this.owner;
                owner.timeText = "00:00:00";
                // timeText is already reset when ActivesPanel.notifyChanged(false) is called.
                ActivesPanel.notifyChanged(false);
                ((ImageButton) this.control).setImageResource(R.drawable.icon_playback_play);
                return;
            default:
                RelativeLayout mContentView = (RelativeLayout) this.container;
                CustomViewState videoCompleteListener = (CustomViewState) this.timerView;
                this.hoursView.setVisibility(View.VISIBLE);
                View mCustomViewContainer = this.minutesView;
                if (mCustomViewContainer != null) {
                    mCustomViewContainer.setVisibility(View.VISIBLE);
                }
                View mCustomView = this.secondsView;
                if (mCustomView != null) {
                    mCustomView.setVisibility(View.VISIBLE);
                }
                // Stopping the video catches Exception and Error alike, so a null or failing
                // videoView does not stop the rest of the teardown.
                try {
                    videoCompleteListener.videoView.stopPlayback();
                    videoCompleteListener.videoView.suspend();
                } catch (Exception | Error e1) {
                }
                // Both references are cleared whether or not stopping succeeded.
                videoCompleteListener.videoView = null;
                videoCompleteListener.callback = null;
                try {
                    mContentView.removeAllViews();
                } catch (Exception ignored) {

                }
                mContentView.setVisibility(View.GONE);
                try {
                    WebChromeClient.CustomViewCallback mCustomViewCallback = (WebChromeClient.CustomViewCallback) this.control;
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception ignored) {
                }
                // onResume is looked up and invoked by reflection; any failure, including no
                // WebView found under owner, is ignored.
                try {
                    WebView webView = (WebView) ((View) this.owner).findViewById(R.id.browser_webView);
                    Class.forName("android.webkit.WebView")
                            .getMethod("onResume")
                            .invoke(webView);
                } catch (Exception e) {
                }
        }
    }

}
