package unnamed;

import android.view.View;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

/**
 * The buttons of the video player's controls, by kind: 0, 1, 2 and 8 set the rate to 1, 1.5, 2 and
 * 0.75; 3 and 4 move the audio delay by 50 ms; 5 is the clear button over the video, which shows
 * or hides the controls; 6 closes the window; 7 maximizes it.
 */
public final class ControlClickListener implements View.OnClickListener {

    public final VideoPlayerWindow window;
    public final byte kind;

    public ControlClickListener(VideoPlayerWindow window, byte kind) {
        this.window = window;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        VideoPlayerWindow w = this.window;
        switch (kind) {
            case 0: setRate(1f); break;
            case 1: setRate(1.5f); break;
            case 2: setRate(2f); break;
            case 8: setRate(0.75f); break;
            case 3:
            case 4: {
                if (w.player == null)
                    return;
                // The player keeps the delay in microseconds.
                long delayMs = w.player.getAudioSynchro() + (kind == 3 ? -50 : 50);
                w.player.runOnPlayer(new PlayerTimeTask(w.player, delayMs * 1000L, (byte) 1));
                ((TextView) w.controlsView.findViewById(R.id.audio_delay_value)).setText(delayMs + " ms");
                break;
            }
            case 5:
                if (w.player != null)
                    w.syncPlayback();
                break;
            case 6:
                w.closeWindow();
                break;
            default:
                if (w.getWindow() != null)
                    w.getWindow().maximize();
                break;
        }
    }

    private void setRate(float rate) {
        VideoPlayerWindow w = this.window;
        if (w.player == null)
            return;
        new TaskDispatcher(w.player, rate, TaskDispatcher.KIND_PLAYER_HOLDER_SET_SPEED).run();
        w.updateControls();
    }
}
