package unnamed;

import android.content.Context;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * A note of several pages stored as one text file: the first line holds the name (empty when the
 * note has none), the pages follow, each pair of pages split by a form feed (\f) line. The cursor
 * keeps the page shown in the note window.
 */
public final class NoteCursor {

    /** Line between two pages. */
    public static final String PAGE_BREAK = "\n\f\n";

    public NoteFile file = null;
    public String title = null;
    /** One string per page. */
    public final ArrayList<String> contents = new ArrayList<>();
    /** Index of the current page. */
    public int position = 0;
    /** Last modified time of the file, 0 for a new note. */
    public long modified = 0;
    /** True when the file could not be read; save() then refuses to overwrite it. */
    public boolean isBroken = false;

    /**
     * Creates a new one-page note, notes/note_<secs>-<0..99999>.txt.
     */
    public NoteCursor(Context context) {
        file = FileUtils.createFile(context, "notes", "note_" + (System.currentTimeMillis() / 1000) + "-" + new Random().nextInt(100000) + ".txt");
        contents.add("");
    }

    /**
     * Reads a note file.
     */
    public NoteCursor(NoteFile file) {
        this.file = file;
        try {
            modified = file.lastModified();
            String text = AppUtils.readUtf8(file);
            int nl = text.indexOf('\n');
            String name = nl == -1 ? text : text.substring(0, nl);
            title = name.length() == 0 ? null : name;
            contents.addAll(Arrays.asList((nl == -1 ? "" : text.substring(nl + 1)).split(PAGE_BREAK, -1)));
        } catch (Throwable t) {
            FaLog.warn("Cannot read the note.", t);
            isBroken = true;
            contents.clear();
            contents.add("");
        }
    }

    public int position() {
        return position;
    }

    public int index() {
        return position;
    }

    public int current() {
        return position;
    }

    /**
     * The name, else the start of the first page, else the new-note text.
     */
    public String getTitle(Context context) {
        if (title != null && title.trim().length() != 0) {
            return title;
        }
        String first = contents.isEmpty() ? "" : contents.get(0).replace('\r', ' ').replace('\n', ' ').trim();
        if (first.length() == 0) {
            return context.getString(R.string.app_notes_new_note);
        }
        return first.length() < 32 ? first : first.substring(0, 32) + "...";
    }

    /** All pages, a blank line between two. */
    public String getFullText() {
        return String.join("\n\n", contents);
    }

    /** True when a page holds right-to-left text. */
    public boolean hasRtlText() {
        for (String page : contents) {
            for (int i = 0; i < page.length(); i++) {
                byte d = Character.getDirectionality(page.charAt(i));
                if (d == Character.DIRECTIONALITY_RIGHT_TO_LEFT || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes the note; false when it failed or the file was unreadable and still exists.
     */
    public boolean save() {
        if (isBroken && file.exists()) {
            return false;
        }
        try {
            String name = title == null ? "" : title.replace('\r', ' ').replace('\n', ' ');
            AppUtils.writeBytes(file, (name + "\n" + String.join(PAGE_BREAK, contents)).getBytes("UTF-8"));
            modified = file.lastModified();
            return true;
        } catch (Throwable t) {
            FaLog.warn("Cannot save the note.", t);
            return false;
        }
    }
}
