/*
 * Drives the countdown through fields on CountdownWindow: countdownTimer is non-null while
 * running, totalMillis holds the length and elapsedMillis the moment the run began. A click on a
 * running countdown cancels its timer and shows play again; otherwise it closes any open keyboard,
 * reads the fields and schedules the tick task on a java.util.Timer.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import fa.FaTextView;

import java.util.Timer;

/**
 * The countdown's start button: pauses a running countdown, otherwise starts it from the time in
 * the fields (or goes on past zero where it was paused there). Each tick is a CallbackTask of kind
 * 5 on the window.
 */
public final class StartClickListener implements View.OnClickListener {
    public final CountdownWindow window;
    public final ImageButton start;
    public final FaTextView hours;
    public final FaTextView minutes;
    public final FaTextView seconds;
    public final TextView millis;
    public final ImageButton stopRing;
    public final ImageButton clear;
    public final ImageButton reset;

    public StartClickListener(CountdownWindow window, ImageButton start, FaTextView hours, FaTextView minutes, FaTextView seconds, TextView millis, ImageButton stopRing, ImageButton clear, ImageButton reset) {
        this.window = window;
        this.start = start;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.millis = millis;
        this.stopRing = stopRing;
        this.clear = clear;
        this.reset = reset;
    }

    private static int number(TextView view) {
        try {
            // A blank or non-numeric field counts as zero.
            return Integer.parseInt(view.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public final void onClick(View view) {
        CountdownWindow w = this.window;
        if (w.countdownTimer != null) {
            w.countdownTimer.cancel();
            w.countdownTimer = null;
            this.start.setImageResource(R.drawable.icon_playback_play);
            return;
        }
        if (w.inputField != null) {
            w.hideKeyboard();
            w.inputField = null;
        }
        // With a negative totalMillis the fields are not read and the kept value stands; only the
        // start time is reset.
        if (w.totalMillis >= 0L) {
            int h = number(this.hours);
            int m = number(this.minutes);
            int s = number(this.seconds);
            // For example 1 h, 2 min, 3 s and 4 in the last field give 3,600,000 + 120,000 + 3,000
            // + 4 = 3,723,004 ms; all-zero fields start nothing.
            long total = h * 3600000L + m * 60000L + s * 1000L + number(this.millis);
            if (total == 0L) {
                return;
            }
            // The text is kept only when starting from zero, e.g. "01:02:03", not when resuming a
            // paused count.
            if (w.totalMillis == 0L) {
                w.savedText = String.format("%02d:%02d:%02d", h, m, s);
            }
            w.totalMillis = total;
        }
        // Despite its name this holds the wall-clock start of the run.
        w.elapsedMillis = System.currentTimeMillis();
        this.stopRing.setVisibility(View.GONE);
        this.start.setImageResource(R.drawable.icon_playback_pause);
        w.countdownTimer = new Timer();
        // The first tick runs at once, then one every 50 ms, on the Timer's own thread rather than
        // the UI thread.
        w.countdownTimer.schedule(new CallbackTask((byte) 5, w), 0L, 50L);
    }
}
