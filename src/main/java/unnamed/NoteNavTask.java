/*
 * Runs one of four note actions when a task completes, chosen by the type byte. Type 0 saves the
 * note that owns a FilterTextWatcher. The other types add an entry, go back or go forward through
 * the note's cursor entries, using a NoteClickListener target. Each entry-changing path shows the
 * selected entry's text, refreshes the controls and then saves, ignoring save errors.
 */
package unnamed;

import com.selvalix.android.flapps.apps.App24_Note;

public final class NoteNavTask implements CompletionCallback
{
    public final byte type;
    public final Object target;

    public NoteNavTask(byte type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onComplete() {
        byte type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                // The target must be a FilterTextWatcher whose owner is an App24_Note; a failed
                // cast or a failed save is swallowed.
                try {
                    ((App24_Note) ((FilterTextWatcher) target).getOwner()).save();
                } catch (Exception e) {
                }
                return;
            case 1: {
                // Appends an empty entry and moves to it
                App24_Note note = ((NoteClickListener) target).note;
                note.cursor.contents.add("");
                NoteCursor cursor = note.cursor;
                // Points the cursor at the new last entry; for example, three entries become four
                // and position becomes 3.
                cursor.position = cursor.contents.size() - 1;
                NoteCursor current = note.cursor;
                note.showText((String) current.contents.get(current.index()), false);
                note.refreshControls();
                try {
                    note.save();
                } catch (Exception e) {
                }
                return;
            }
            case 2: {
                // Steps back to the previous entry, if any
                App24_Note note = ((NoteClickListener) target).note;
                // At index 0 the position stays unchanged, so the first entry is shown again.
                if (note.cursor.index() > 0) {
                    NoteCursor cursor = note.cursor;
                    cursor.position = cursor.index() - 1;
                }
                NoteCursor current = note.cursor;
                note.showText((String) current.contents.get(current.index()), true);
                note.refreshControls();
                try {
                    note.save();
                } catch (Exception e) {
                }
                return;
            }
            default: {
                // Steps forward to the next entry, if any
                App24_Note note = ((NoteClickListener) target).note;
                // On the last entry the position stays unchanged; with a single entry, size minus
                // one is 0, so no step occurs.
                if (note.cursor.index() < note.cursor.contents.size() - 1) {
                    NoteCursor cursor = note.cursor;
                    cursor.position = cursor.index() + 1;
                }
                NoteCursor current = note.cursor;
                note.showText((String) current.contents.get(current.index()), true);
                note.refreshControls();
                try {
                    note.save();
                } catch (Exception e) {
                }
                return;
            }
        }
    }
}
