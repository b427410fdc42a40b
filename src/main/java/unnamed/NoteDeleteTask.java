package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;

/**
 * Click on a row of the notes list. Action 0 shows the window that already has the note open, else
 * opens the note ("notes/<name>"); any other action (the row's delete icon) deletes it, asking
 * first unless notes_ask_before_deletion is off.
 */
public final class NoteDeleteTask implements View.OnClickListener {
    public final byte action;
    public final NotesFragment owner;
    public final NoteSelection item;

    public NoteDeleteTask(NotesFragment owner, NoteSelection item, byte action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The flag stays set only when no open note window shows this file.
                Counter2 pending = new Counter2(true);
                ActivesPanel.forEachWindow(new MediaSessionHolder(this, pending, (byte) 5));
                if (pending.get()) {
                    Intent intent = new Intent(owner.getContext(), FloatingService.class);
                    intent.putExtra("APPID", "quicknote");
                    intent.putExtra("APPDATA", "notes/" + item.file.getName());
                    ServiceLauncher.startService(owner.getContext(), intent);
                    owner.notesApp.closeIfNotKeepOpen();
                }
                return;
            default:
                MenuItem4 delete = new MenuItem4(11, owner.getContext().getString(R.string.common_delete));
                delete.action = 2;
                new NoteMenuAction(new NotesMenu(owner, item, (byte) 0), (byte) 1).invoke(delete);
        }
    }
}
