package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

/** A full-screen video of a browser tab is ready: its loading indicator goes away. */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ProgressBar progressBar;
    public final CustomViewState state;

    public VideoPreparedListener(ProgressBar progressBar, CustomViewState state) {
        this.progressBar = progressBar;
        this.state = state;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        progressBar.setVisibility(View.GONE);
    }
}
