/*
 * Click handler for a note window, where the action byte picks the response: 0, 1 and 2 apply a
 * NoteNavTask of kind 1, 2 and 3, and any other value asks to confirm deleting a page.
 */
package unnamed;

import android.view.View;

import com.selvalix.android.flapps.apps.App24_Note;

public final class NoteClickListener implements View.OnClickListener {
    public final byte action;
    public final App24_Note note;

    public NoteClickListener(App24_Note owner, byte action) {
        this.action = action;
        this.note = owner;
    }

    @Override
    public final void onClick(View v) {
        App24_Note ctx = this.note;
        switch (this.action) {
            case 0:
                ctx.applyChange(new NoteNavTask((byte) 1, this));
                break;
            case 1:
                ctx.applyChange(new NoteNavTask((byte) 2, this));
                break;
            case 2:
                ctx.applyChange(new NoteNavTask((byte) 3, this));
                break;
            default:
                // The last remaining page cannot be deleted.
                if (ctx.cursor.contents.size() != 1) {
                    // Confirmation goes through a handler holder of kind 8 carrying this listener;
                    // with only one entry left, the click does nothing.
                    AppDeleteDialog.showDeleteConfirm(ctx.getContext(),
                            ctx,
                            new ObfuscatedHandlerHolder((byte) 8, this));
                    break;
                }
        }
    }
}
