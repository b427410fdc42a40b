package unnamed;

import android.media.MediaPlayer;

/**
 * Ends a list row's playback when its track finishes: no row is playing any more, so the list
 * redraws every row with its play button.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final PlayPauseClickListener listener;

    public CompletionListener(PlayPauseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        AppListPopup popup = (AppListPopup) this.listener.holder.owner;
        popup.resizeAttempts = -1;
        popup.closing = false;
        popup.listView.invalidate();
        popup.listView.invalidateViews();
    }
}
