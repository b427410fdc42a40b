/*
 * Runs on the Timer's own background thread, so each kind that touches views hands its work to the
 * UI thread through a post on secondary. Each posted runnable checks its window again when it
 * runs. primary and secondary change type with the kind: for kinds 1 to 3 they are the window or
 * tool and a view to post on, and for the rest the Timer and the activity. The Timer that
 * schedules this task sets the tick rate, and the task keeps no state between ticks.
 */
package unnamed;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import com.selvalix.android.flapps.activities.QLAddAction;

/**
 * One timer tick, picked by kind; the work is posted to the UI thread. 1: the video window shows
 * the playing position in its controls; 2: the music window moves its position bar and time text
 * (not while the user drags the bar); 3: the measure tool redraws its level and protractor labels;
 * 4: QLAddAction shows its notice once, then the timer (primary) is cancelled.
 */
public final class CalibrationTimerTask extends TimerTask {

    public final Object primary;
    public final Object secondary;
    public final byte kind;

    public CalibrationTimerTask(Object primary, Object secondary, byte kind) {
        this.primary = primary;
        this.secondary = secondary;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 1, 2 or 3 takes the default branch, not only 4.
        switch (this.kind) {
            case 1: {
                final VideoPlayerWindow window = (VideoPlayerWindow) this.primary;
                ((View) this.secondary).post(new Runnable() {
                    @Override
                    public void run() {
                        PlayerHolder player = window.player;
                        // These checks run on the UI thread when the post runs, because the player
                        // may have stopped or the controls been hidden after the tick was queued.
                        // Hidden controls are left as they are.
                        if (player == null || player.mediaPlayer == null || !player.playing
                                || window.controlsView == null || window.controlsView.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        long position = player.getCurrentPosition();
                        window.positionText.setText(VideoPlayerWindow.formatTime(position) + " / "
                                + VideoPlayerWindow.formatTime(player.getDuration()));
                        window.positionSeekBar.setProgressFixed((int) position);
                    }
                });
                return;
            }
            case 2: {
                final MusicPlayerWindow window = (MusicPlayerWindow) this.primary;
                ((View) this.secondary).post(new Runnable() {
                    @Override
                    public void run() {
                        AudioPlayer player = window.player;
                        if (player == null || player.mediaPlayer == null || !player.playing || window.sessionActive) {
                            return;
                        }
                        long position = player.getCurrentPosition();
                        long duration = player.getDuration();
                        // The maximum is set on every tick, so the bar's range always matches the
                        // duration read on the same tick as the position.
                        window.seekBar.setMax((int) duration);
                        window.seekBar.setProgress((int) position);
                        window.timeText.setText(VideoPlayerWindow.formatTime(position) + " / "
                                + VideoPlayerWindow.formatTime(duration));
                    }
                });
                return;
            }
            case 3: {
                final MeasureTool tool = (MeasureTool) this.primary;
                ((View) this.secondary).post(new Runnable() {
                    @Override
                    public void run() {
                        tool.updateLabels();
                    }
                });
                return;
            }
            default: {
                QLAddAction action = (QLAddAction) this.secondary;
                // Cancelling the Timer from inside run makes this its last run, so the notice is
                // shown once even on a repeating schedule.
                action.runOnUiThread(new DispatchRunnable((byte) 13, action));
                ((Timer) this.primary).cancel();
            }
        }
    }
}
