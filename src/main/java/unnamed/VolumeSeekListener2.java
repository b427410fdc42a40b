/*
 * Seek bar listener that applies the user's drags to a stream volume on the owner's AudioManager
 * and mirrors the level in a label.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.selvalix.tools.log.FaLog;

public final class VolumeSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final byte streamType;
    public final AudioHost owner;
    public final TextView label;

    public VolumeSeekListener2(AudioHost owner, final int streamType, final TextView label) {
        this.owner = owner;
        this.streamType = (byte) streamType;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        final byte stream = this.streamType;
        // Changes made from code are ignored, so setting the bar programmatically never writes the
        // volume back.
        if (!fromUser) {
            return;
        }
        try {
            // Progress is offset by one, so bar position 0 sets volume 1 and the label shows 1; a
            // SecurityException is only logged and the label still updates.
            this.owner.audioManager.setStreamVolume(stream, progress + 1, 0);
        } catch (final SecurityException e) {
            FaLog.warn("The volume of the stream {} cannot be changed.", (int) stream, e);
        }
        final String s = String.valueOf(progress + 1);
        this.label.setText(s);
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
