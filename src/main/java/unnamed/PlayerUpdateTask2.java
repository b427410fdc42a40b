/*
 * A Runnable that holds a kind tag, two ints and a target, and on run dispatches on the tag. Kind
 * 0 sets the VLC video window size of a PlayerHolder, and kind 1 detaches the player's surface,
 * attaches again and resizes. Any other kind, including the 2 set by the TextEditorApp
 * constructor, shows a search match count in the editor. The second constructor lets the caller
 * pick the kind for player work.
 */
package unnamed;

import android.view.View;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import org.videolan.libvlc.MediaPlayer;

public final class PlayerUpdateTask2 implements Runnable {

    /**
     * Chooses the branch in run; the TextEditorApp constructor always sets 2, which lands in the
     * default branch.
     */
    public final byte kind;

    public final int arg1;

    public final Object target;

    public final int arg2;

    public PlayerUpdateTask2(final int arg1, final TextEditorApp target, final int arg2) {
        super();
        this.kind = 2;
        this.arg1 = arg1;
        this.target = target;
        this.arg2 = arg2;
    }

    public PlayerUpdateTask2(final PlayerHolder target, final int arg1, final int arg2, final byte kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final PlayerHolder viewModel = (PlayerHolder) this.target;
                final int width = this.arg1;
                final int height = this.arg2;
                final MediaPlayer mediaPlayer = viewModel.mediaPlayer;
                // With no player there is nothing to size, so the task just ends.
                if (mediaPlayer != null) {
                    try {
                        // A failure from the video output is logged and swallowed, so this branch
                        // does not throw out of run.
                        mediaPlayer.getVLCVout().setWindowSize(width, height);
                    } catch (final Exception e) {
                        FaLog.warn("Cannot set the size of the video.", e);
                    }
                }
                return;
            }
            case 1: {
                final PlayerHolder player = (PlayerHolder) this.target;
                final int width = this.arg1;
                final int height = this.arg2;
                // The old surface is detached first, then the player is attached again and only
                // then resized to width by height.
                player.detach(player.surface);
                player.attach();
                player.resize(width, height);
                return;
            }
            default: {
                final int generation = this.arg1;
                final TextEditorApp editor = (TextEditorApp) this.target;
                final int matches = this.arg2;
                // A result whose generation no longer matches the editor's is dropped, so only the
                // latest search updates the view.
                if (generation != editor.getSearchGeneration()) {
                    return;
                }
                if (editor.getMatchCountView() != null) {
                    editor.getMatchCountView().setVisibility(View.VISIBLE);
                }
                if (editor.getMatchCountView() != null) {
                    // Zero matches shows the localized no-matches text instead of the digit 0.
                    editor.getMatchCountView().setText(matches == 0
                            ? editor.getContext().getString(R.string.app_textedit_no_matches)
                            : String.valueOf(matches));
                }
                return;
            }
        }
    }
}
