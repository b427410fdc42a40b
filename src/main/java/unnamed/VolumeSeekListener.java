/*
 * Handles SeekBar drags for a MusicPlayerWindow in two modes. Mode 0 marks panel.sessionActive for
 * the length of the drag and, on release, queues a SEEK command. Any other mode stores the
 * released value as "MUSIC_VOLUME" in the "General" preferences and queues a VOLUME command.
 */
package unnamed;

import android.widget.SeekBar;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final byte mode;
    public final MusicPlayerWindow panel;

    public VolumeSeekListener(MusicPlayerWindow panel, byte mode) {
        this.mode = mode;
        this.panel = panel;
    }

    private void handleProgress(SeekBar progressBar, int progress, boolean fromUser) {
    }

    private void handleFinish(SeekBar seekBarInstance, int progress, boolean trackChange) {
    }

    private void handleStart(SeekBar seekBarInstance) {
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

        switch (this.mode) {
            case 0:
                // sessionActive stays true from the first touch until onStopTrackingTouch clears
                // it.
                this.panel.sessionActive = true;
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

        switch (this.mode) {
            case 0:
                this.panel.sessionActive = false;
                // Reads panel.seekBar rather than the seekBar argument. Any exception, including
                // one from a null player, is swallowed, so the SEEK command is silently dropped.
                try {

                    AudioPlayer player = this.panel.player;
                    long progress = this.panel.seekBar.getProgress();
                    EventType eventType = EventType.SEEK;
                    // SEEK carries its position in the second argument, while VOLUME carries its
                    // level in the third.
                    player.commandQueue.add(new FaVLCCommand(eventType, progress, 0, ""));
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                Preferences ctxPrefs = Preferences.get(this.panel.getContext(), "General");
                PreferencesEditor prefEditor = new PreferencesEditor(ctxPrefs);
                prefEditor.putInt(seekBar.getProgress(), "MUSIC_VOLUME");
                prefEditor.save(false);
                // The volume is saved even when no player exists; the command is queued only if a
                // player is present.
                if (this.panel.player != null) {
                    int progress = seekBar.getProgress();
                    EventType restartStopVLC = EventType.VOLUME;
                    this.panel.player.commandQueue.add(new FaVLCCommand(restartStopVLC, 0, progress, ""));
                }
        }
    }

}
