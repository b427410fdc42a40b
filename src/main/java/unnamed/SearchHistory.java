package unnamed;

import android.content.Context;

import com.selvalix.tools.log.FaLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A newest-first list of entries kept in the internal "history" folder under its name ("browser",
 * "browser_downloads", "search_google", "dialer"), capped at max entries.
 */
public final class SearchHistory {

    /** One lock for every history, so histories of different names write their files in turn. */
    private static final Object SHARED_LOCK = new Object();

    public final Object LOCK = SHARED_LOCK;
    public boolean loaded = false;

    private final int max;
    private final Context context;
    private final String name;
    private LinkedList<HistoryEntry> entries = new LinkedList<>();

    public SearchHistory(int max, Context context, String name) {
        this.max = max;
        this.context = context;
        this.name = name;
    }

    private File file() {
        return FileUtils.getFile(context, "history", name + ".data");
    }

    /**
     * File layout: an int count, then for each entry a UTF text, a UTF detail and a long timestamp.
     * "_null_" stands for a missing text or detail. Any read failure, a missing file too, leaves
     * the list empty.
     */
    public void load() {
        synchronized (LOCK) {
            LinkedList<HistoryEntry> list = new LinkedList<>();
            try (DataInputStream is = new DataInputStream(new FileInputStream(file()))) {
                int count = is.readInt();
                for (int i = 0; i < count; i++) {
                    String text = is.readUTF();
                    String detail = is.readUTF();
                    long time = is.readLong();
                    list.add(new HistoryEntry(text.equals("_null_") ? null : text, detail.equals("_null_") ? null : detail, time));
                }
            } catch (Exception e) {
                list = new LinkedList<>();
            }
            entries = list;
            while (entries.size() > max) {
                entries.removeLast();
            }
        }
    }

    /** The live list, read from the file when not loaded yet. */
    public List<HistoryEntry> getEntries() {
        synchronized (LOCK) {
            if (!loaded) {
                load();
                loaded = true;
            }
            return entries;
        }
    }

    /** A copy of the entries. */
    public List<HistoryEntry> snapshot() {
        return new ArrayList<>(getEntries());
    }

    public void add(String text) {
        add(text, null);
    }

    /**
     * Rereads the file first, so entries other instances wrote are kept; an entry with the same
     * text moves to the front with the new detail and time.
     */
    public void add(String text, String detail) {
        synchronized (LOCK) {
            load();
            HistoryEntry e = new HistoryEntry(text, detail, System.currentTimeMillis());
            entries.remove(e);
            entries.addFirst(e);
            loaded = false;
            save();
        }
    }

    public void clear() {
        synchronized (LOCK) {
            entries.clear();
            loaded = false;
            save();
        }
    }

    /** Writes at most max entries; a failure is only logged. */
    private void save() {
        while (entries.size() > max) {
            entries.removeLast();
        }
        try (DataOutputStream os = new DataOutputStream(new FileOutputStream(file()))) {
            os.writeInt(entries.size());
            for (HistoryEntry e : entries) {
                os.writeUTF(e.text == null ? "_null_" : e.text);
                os.writeUTF(e.detail == null ? "_null_" : e.detail);
                os.writeLong(e.timestamp);
            }
        } catch (Exception e) {
            FaLog.warn("Error during saving history.", e);
        }
    }
}
