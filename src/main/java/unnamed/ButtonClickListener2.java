/*
 * Routes a click to the player window by the byte kind fixed at construction. Kinds 0 and 1 send a
 * seek event straight to the window's player and do nothing while that player is null. Kinds 2 and
 * 3 go through the window's track methods, and every other kind toggles playback.
 */
package unnamed;

import android.view.View;

/**
 * The music player's buttons: 0 skips 5 s forward and 1 back, 2 plays the previous and 3 the next
 * track, 4 plays or pauses.
 */
public final class ButtonClickListener2 implements View.OnClickListener {
    public final MusicPlayerWindow window;
    public final byte kind;

    public ButtonClickListener2(MusicPlayerWindow window, byte kind) {
        this.window = window;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                if (window.player != null) {
                    window.player.send(EventType.NEXT5);
                }
                break;
            case 1:
                if (window.player != null) {
                    window.player.send(EventType.PREV5);
                }
                break;
            case 2:
                window.playPrevious();
                break;
            case 3:
                window.playNext();
                break;
            default:
                window.togglePlayPause();
                break;
        }
    }
}
