package unnamed;

import android.widget.SeekBar;

/**
 * The position bar of the video player's controls: shows the chosen time and keeps it as the
 * position that playback resumes from when the controls close.
 */
public final class SeekPositionListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoPlayerWindow window;
    public final long duration;

    public SeekPositionListener(VideoPlayerWindow window, long duration) {
        this.window = window;
        this.duration = duration;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser)
            return;
        window.savedPosition = progress;
        window.positionText.setText(VideoPlayerWindow.formatTime(progress) + " / " + VideoPlayerWindow.formatTime(duration));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
