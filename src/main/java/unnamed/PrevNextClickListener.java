package unnamed;

import android.view.View;

/**
 * The previous (0) and next (1) buttons of the video player: moves the playlist and loads the new
 * item into the player. Kind 2 is the player's end-track listener: at the end of a video it plays
 * the next one when "play next" is on, or a random other one when "play random" is on.
 */
public final class PrevNextClickListener implements View.OnClickListener, Runnable {

    public final VideoPlayerWindow window;
    public final byte kind;

    public PrevNextClickListener(VideoPlayerWindow window, byte kind) {
        this.window = window;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VideoPlayerWindow w = this.window;
        int count = w.playlist.getItems().size();
        if (w.playNextEnabled && w.playlist.getPosition() + 1 < count)
            moveTo(w.playlist.getPosition() + 1);
        else if (w.playRandomEnabled && count > 1)
            moveTo((w.playlist.getPosition() + 1 + new java.util.Random().nextInt(count - 1)) % count);
    }

    @Override
    public final void onClick(View v) {
        moveTo(this.window.playlist.getPosition() + (kind == 0 ? -1 : 1));
    }

    private void moveTo(int p) {
        VideoPlayerWindow w = this.window;
        if (p < 0 || p >= w.playlist.getItems().size())
            return;
        w.playlist.moveTo(p);
        w.player.runOnPlayer(new TaskDispatcher(w, w.playlist, TaskDispatcher.KIND_PLAYER_WRAPPER_RELOAD));
        w.subtitleName = null;
        w.updatePrevNext();
        w.getCurrentDescription();
        w.controlsView.setVisibility(View.GONE);
    }
}
