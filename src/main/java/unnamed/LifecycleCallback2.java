/*
 * Pauses and resumes a MusicPlayerWindow's playback in response to integer states, remembering
 * whether audio was playing so it resumes only playback it paused.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LifecycleCallback2 implements Function1 {
    /**
     * True when a pause found audio playing, or when an earlier pause did and no resume has
     * happened since.
     */
    public boolean wasShowing;
    public final MusicPlayerWindow owner;

    public LifecycleCallback2(MusicPlayerWindow musicPlayerWindow) {
        this.owner = musicPlayerWindow;
        this.wasShowing = false;
    }

    @Override
    public final Object invoke(Object integer) {
        MusicPlayerWindow musicPlayerWindow = this.owner;
        int state = (Integer) integer;
        // State 1 records whether a source is loaded and playing, then pauses. State 2 does the
        // same but keeps an earlier true. State 0 resumes only if true, then clears the flag. For
        // example, 1 while playing, then 2, then 0 resumes. Other values are ignored.
        switch (state) {
            case 0: {
                if (this.wasShowing) {
                    musicPlayerWindow.resumePlayback();
                }
                this.wasShowing = false;
                break;
            }
            case 1: {
                AudioPlayer player = musicPlayerWindow.player;
                boolean newState = player.source != null && player.playing;
                this.wasShowing = newState;
                musicPlayerWindow.pausePlayback();
                break;
            }
            case 2: {
                AudioPlayer player = musicPlayerWindow.player;
                boolean newState = player.source != null && player.playing || this.wasShowing;
                this.wasShowing = newState;
                musicPlayerWindow.pausePlayback();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
