package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

/**
 * The volume app ("volume"): one slider per audio stream (media, ringtone, notifications, alarm,
 * system, calls), moved by VolumeSeekListener2. A slider starts at volume 1, so its progress is
 * the volume less one.
 */
public final class AudioHost extends AppWindow {
    private static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM, AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_VOICE_CALL};
    private static final int[] NAMES = {R.string.app_volume_music, R.string.app_volume_ring,
            R.string.app_volume_notification, R.string.app_volume_alarm, R.string.app_volume_system,
            R.string.app_volume_call};

    public AudioManager audioManager;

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
            bar.setMax(Math.max(max - 1, 0));
            bar.setProgress(Math.max(current - 1, 0));
            value.setText(String.valueOf(Math.max(current, 1)));
            bar.setOnSeekBarChangeListener(new VolumeSeekListener2(this, STREAMS[i], value));
            list.addView(row);
        }
        return root;
    }
}
