/*
 * Builds the volume window's view: getView makes one row per entry of STREAMS, keeps four rows'
 * slider and label in fields, and starts a one-second Timer. updateStream moves a kept slider and
 * label back to its stream's real volume, and destroy stops the Timer. getView must run before
 * updateStream, since audioManager and the row fields are set there.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import java.util.Timer;

/**
 * The volume app ("volume"): one slider per audio stream (media, ringtone, notifications, alarm,
 * system, calls), moved by VolumeSeekListener2. A slider starts at volume 1, so its progress is
 * the volume less one.
 */
public final class AudioHost extends AppWindow {
    /**
     * STREAMS and NAMES are read by the same index, so they must keep the same length and order.
     */
    private static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM, AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_VOICE_CALL};
    private static final int[] NAMES = {R.string.app_volume_music, R.string.app_volume_ring,
            R.string.app_volume_notification, R.string.app_volume_alarm, R.string.app_volume_system,
            R.string.app_volume_call};

    /**
     * Only the music, ring, alarm and notification rows are kept in fields; the system and call
     * rows are reached only through their own listeners.
     */
    public AudioManager audioManager;
    public View contentView;
    public SeekBar musicControl;
    public TextView musicValue;
    public SeekBar ringControl;
    public TextView ringValue;
    public SeekBar alarmControl;
    public TextView alarmValue;
    public SeekBar notificationControl;
    public TextView notificationValue;
    public Timer updateTask;

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(240, 320, true);
    }

    @Override
    public final View getView() {
        Context context = getContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.app_volume_view, null);
        LinearLayout list = (LinearLayout) root.findViewById(R.id.app_volume_list);
        for (int i = 0; i < STREAMS.length; i++) {
            View row = inflater.inflate(R.layout.app_volume_row, list, false);
            ((TextView) row.findViewById(R.id.app_volume_name)).setText(NAMES[i]);
            TextView value = (TextView) row.findViewById(R.id.app_volume_value);
            SeekBar bar = (SeekBar) row.findViewById(R.id.app_volume_seekbar);
            int max = audioManager.getStreamMaxVolume(STREAMS[i]);
            int current = audioManager.getStreamVolume(STREAMS[i]);
            // The slider covers volumes 1..max as progress 0..max-1: a max of 15 gives 0..14; a
            // max of 0 is clamped so the slider max never goes negative.
            bar.setMax(Math.max(max - 1, 0));
            // A muted stream (volume 0) shows progress 0 and the label 1, the lowest value the
            // slider offers.
            bar.setProgress(Math.max(current - 1, 0));
            value.setText(String.valueOf(Math.max(current, 1)));
            bar.setOnSeekBarChangeListener(new VolumeSeekListener2(this, STREAMS[i], value));
            list.addView(row);
            // The else-if chain matches the stream constant, not the index, so reordering STREAMS
            // keeps each field on its stream.
            if (STREAMS[i] == AudioManager.STREAM_MUSIC) {
                musicControl = bar;
                musicValue = value;
            } else if (STREAMS[i] == AudioManager.STREAM_RING) {
                ringControl = bar;
                ringValue = value;
            } else if (STREAMS[i] == AudioManager.STREAM_ALARM) {
                alarmControl = bar;
                alarmValue = value;
            } else if (STREAMS[i] == AudioManager.STREAM_NOTIFICATION) {
                notificationControl = bar;
                notificationValue = value;
            }
        }
        contentView = root;
        // Volumes changed elsewhere (keys, other apps) are picked up every second: CallbackTask
        // kind 13, then CommandRunnable kind 0 on the view's thread.
        updateTask = new Timer();
        updateTask.schedule(new CallbackTask((byte) 13, this), 1000L, 1000L);
        return root;
    }

    /** Moves the stream's slider and label to its current volume; on the view's thread. */
    public final void updateStream(int stream, SeekBar control, TextView value) {
        // The kept fields are null until getView has assigned them, so a call before that does
        // nothing.
        if (control == null) {
            return;
        }
        int current = audioManager.getStreamVolume(stream);
        if (control.getProgress() != Math.max(current - 1, 0)) {
            control.setProgress(Math.max(current - 1, 0));
        }
        value.setText(String.valueOf(Math.max(current, 1)));
    }

    @Override
    public final void destroy() {
        // The null check and clearing let destroy run before getView or more than once without
        // touching a cancelled Timer.
        if (updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }
    }
}
