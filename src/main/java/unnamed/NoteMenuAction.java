/*
 * Kotlin Function1 that serves a note's context menu in two roles chosen by actionId. With 0, it
 * fills a WindowMenuAdapter with duplicate, pin or unpin, and delete items, tagged as actions 1, 3
 * and 2. With any other value, it receives the chosen MenuItem4 and performs the action that
 * matches its tag. Both roles read the note from the host NotesMenu's selection and its
 * NotesFragment, and both return Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.selvalix.tools.log.FaLog;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoteMenuAction implements Function1 {
    public final NotesMenu host;
    public final byte actionId;

    public NoteMenuAction(NotesMenu notesMenu, byte b) {
        this.actionId = b;
        this.host = notesMenu;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.actionId) {
            case 0:
                WindowMenuAdapter menu = (WindowMenuAdapter) obj;
                NotesMenu notesMenu = this.host;
                NotesFragment notesFragment = (NotesFragment) notesMenu.fragment;
                MenuItem4 menuItem4 = new MenuItem4(17, notesFragment.notesApp.getContext().getString(com.selvalix.android.flapps.R.string.app_notes_duplicate));
                menuItem4.action = 1;
                menuItem4.menu = menu;
                Vector items = menu.items;
                items.add(menuItem4);
                AppWindow notesApp = notesFragment.notesApp;
                // The label follows the current pin state, so the item reads unpin for the pinned
                // note and pin for any other note.
                boolean pinned = AppUtils.isPinnedNote(notesApp.getContext(), ((NoteSelection) notesMenu.selection).file);
                MenuItem4 menuItem4B = new MenuItem4(28, notesApp.getContext().getString(pinned ? com.selvalix.android.flapps.R.string.app_notes_unpin : com.selvalix.android.flapps.R.string.app_notes_pin));
                menuItem4B.action = 3;
                menuItem4B.menu = menu;
                items.add(menuItem4B);
                MenuItem4 menuItem4B2 = new MenuItem4(11, notesApp.getContext().getString(com.selvalix.android.flapps.R.string.common_delete));
                menuItem4B2.action = 2;
                menuItem4B2.menu = menu;
                items.add(menuItem4B2);
                break;
            default:
                MenuItem4 it = (MenuItem4) obj;
                NoteSelection selection = (NoteSelection) this.host.selection;
                NotesFragment notesFragment2 = (NotesFragment) this.host.fragment;
                if (it.action == 1) {
                    try {
                        // lets the compiler accept the IOException catch below
                        if (false) {
                            throw (IOException) null;
                        }
                        NoteFile file = selection.file;
                        // The copy is named from epoch seconds and a random number below 100000;
                        // for example, 12345678 ms and 42 give note_12345-42.txt. Two duplicates
                        // made in the same second collide only if their random parts match.
                        AppUtils.copyStream(file, FileUtils.createFile(notesFragment2.getContext(), "notes", "note_" + (System.currentTimeMillis() / 1000L) + "-" + new Random().nextInt(100000) + ".txt"));
                        // The list is refreshed only after a successful copy.
                        notesFragment2.notesApp.refreshNotes();
                    } catch (IOException e) {
                        FaLog.warn("Cannot duplicate the item.", e);
                        Toast.makeText(notesFragment2.getContext(), com.selvalix.android.flapps.R.string.app_fileman_error, 1).show();
                    }
                }
                if (it.action == 3) {
                    Context context = notesFragment2.getContext();
                    NoteFile file2 = selection.file;
                    // Pinning is a toggle. A pinned note is unpinned; otherwise the note's name,
                    // prefixed with notes/, is written to NOTES_PINNED_FILE in the General
                    // preferences, which replaces any earlier pinned file.
                    if (AppUtils.isPinnedNote(context, file2)) {
                        AppUtils.removePinnedNote(context);
                    } else if (context != null && file2 != null) {
                        try {
                            Preferences preferences = Preferences.get(context, "General");
                            PreferencesEditor preferencesEditorEdit = new PreferencesEditor(preferences);
                            preferencesEditorEdit.putString("NOTES_PINNED_FILE", "notes/" + file2.getName());
                            preferencesEditorEdit.commit();
                        } catch (Exception | Error e2) {
                            FaLog.warn("Cannot pin the note {}.", file2, e2);
                        }
                    }
                    // Re-reads the pin state instead of assuming the toggle worked. Duration 0 is
                    // a short toast, while the duplicate error above uses 1, a long one.
                    Toast.makeText(notesFragment2.getContext(), AppUtils.isPinnedNote(notesFragment2.getContext(), selection.file) ? com.selvalix.android.flapps.R.string.app_notes_pinned : com.selvalix.android.flapps.R.string.app_notes_unpinned, 0).show();
                }
                if (it.action == 2) {
                    // The third argument is the negated notes_ask_before_deletion preference,
                    // which defaults to true, so the argument is false unless the user turned the
                    // prompt off. The dispatcher carries the selection along with this action.
                    AppDeleteDialog.showDeleteConfirmOrClose(notesFragment2.getContext(), notesFragment2.notesApp, !Preferences.get(notesFragment2.getContext(), "General").getBoolean("notes_ask_before_deletion", true), new CallbackDispatcher(this, selection, (byte) 2));
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
