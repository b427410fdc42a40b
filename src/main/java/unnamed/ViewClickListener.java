package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

/**
 * A tap on a full-screen video of a browser tab: the first tap pauses and shows the seek bar, the
 * next resumes and hides it, and so on.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final CustomViewState customViewState;
    public final VideoState state;
    public final SeekBar seekBar;

    public ViewClickListener(CustomViewState customViewState, VideoState state, SeekBar seekBar) {
        this.customViewState = customViewState;
        this.state = state;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View v) {
        final VideoView videoView = customViewState.videoView;
        if (videoView == null) {
            return;
        }
        state.tapCount++;
        if (state.tapCount % 2 == 1) {
            videoView.pause();
            seekBar.setVisibility(View.VISIBLE);
        } else {
            videoView.start();
            seekBar.setVisibility(View.GONE);
        }
    }
}
