package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

/**
 * Play/pause handler for one list row. popup.resizeAttempts holds the position of the playing row,
 * or -1 when none plays. popup.closing is true while that track is paused.
 */
public final class PlayPauseClickListener implements View.OnClickListener {

    public final AppListAdapter4 holder;

    public final int position;

    public final TrackItem item;

    public final SeekBar seekBar;

    public PlayPauseClickListener(AppListAdapter4 holder, int position, TrackItem item, SeekBar seekBar) {
        this.holder = holder;
        this.position = position;
        this.item = item;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View view) {
        ProgressBar progressBar = this.seekBar;
        AppListAdapter4 holder = this.holder;
        AppListPopup popup = (AppListPopup) holder.owner;

        // if 'resizeAttempts' has the position of the
        // currently clicked item (that means we are
        // clicking the thing that is already playing or paused):
        if (popup.resizeAttempts == position) {
            MediaPlayer player = popup.mediaPlayer;
            if (popup.closing) {
                try {
                    // continue playing
                    player.start();
                    popup.closing = false;
                    popup.listView.invalidate();
                    popup.listView.invalidateViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // pause the track
                    player.pause();
                    popup.closing = true;
                    popup.listView.invalidate();
                    popup.listView.invalidateViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // stop the track that's playing
            try {
                // Stop and release are in separate try blocks, so a failing stop still lets
                // release run. If release throws, mediaPlayer keeps its old reference until it is
                // replaced below.
                popup.mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // release the player
            try {
                popup.mediaPlayer.release();
                popup.mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // load and play the clicked track
            try {
                // the new track starts unpaused
                popup.closing = false;

                // pass our track and start it
                popup.mediaPlayer = new MediaPlayer();
                popup.mediaPlayer.setDataSource(holder.getContext(), item.media.getUri());
                // prepare() is synchronous and blocks the calling thread until the source is
                // ready.
                popup.mediaPlayer.prepare();
                popup.mediaPlayer.start();

                // set up the progress bar for the new track
                progressBar.setMax(popup.mediaPlayer.getDuration());
                progressBar.setProgress(0);

                popup.mediaPlayer.setOnCompletionListener(
                        new CompletionListener(this));

                // remember which item is playing now
                popup.resizeAttempts = position;

            } catch (Exception e) {
                // if an exception happened,
                // mark that no track is playing
                popup.resizeAttempts = -1;
                e.printStackTrace();
            }

            // this line is executed in any case
            popup.listView.invalidate();
            popup.listView.invalidateViews();
        }
    }
}
