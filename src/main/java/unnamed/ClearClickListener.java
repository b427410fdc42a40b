/*
 * Resets the countdown window's shared state (timer, total and texts) and its digit views in one
 * tap. Both kinds run every step and differ only in the digits they show.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import fa.FaTextView;

/**
 * The countdown's clear (kind 0) and reset (kind 1) buttons. Both stop a running countdown; clear
 * sets the fields to zero, reset puts back the time the countdown was last started with.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final CountdownWindow window;
    public final ImageButton start;
    public final FaTextView hours;
    public final FaTextView minutes;
    public final FaTextView seconds;
    public final TextView millis;
    public final byte kind;

    public ClearClickListener(CountdownWindow window, ImageButton start, FaTextView hours, FaTextView minutes, FaTextView seconds, TextView millis, byte kind) {
        this.window = window;
        this.start = start;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.millis = millis;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CountdownWindow w = this.window;
        // The timer is nulled after cancel so a later tap finds no timer to cancel.
        if (w.countdownTimer != null) {
            w.countdownTimer.cancel();
            w.countdownTimer = null;
        }
        w.totalMillis = 0L;
        w.description = null;
        w.cachedText = null;
        // savedText is read as "hh:mm:ss", so "01:30:00" gives 01, 30 and 00. Kind 0, or reset
        // with nothing saved, shows zeros. savedText must hold at least three parts for parts[2]
        // to exist.
        String[] parts = this.kind == 1 && w.savedText != null ? w.savedText.split(":") : new String[]{"00", "00", "00"};
        this.hours.setText(parts[0]);
        this.minutes.setText(parts[1]);
        this.seconds.setText(parts[2]);
        this.millis.setText("000");
        // All four fields take the theme's app text colour again.
        int color = w.getTheme().getAppText();
        this.hours.setTextColor(color);
        this.minutes.setTextColor(color);
        this.seconds.setTextColor(color);
        this.millis.setTextColor(color);
        this.start.setImageResource(R.drawable.icon_playback_play);
        ActivesPanel.notifyChanged(false);
    }
}
