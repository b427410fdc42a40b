package com.selvalix.android.flapps.apps.support;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;


import java.text.Collator;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import unnamed.AppUtils;
import unnamed.FileUtils;
import unnamed.NoteFile;
import unnamed.StorageUtils;

/**
 * Todo content holder.
 * <p>
 * Todo is either a fresh one created from just a Context, or one read from a {@link NoteFile NoteFile}.
 */
public class Todo {

    private Context ctx;
    private NoteFile file = null;
    private TodoFile content;
    private long timestamp = 0;
    private boolean readError = false;
    private String sha1 = null;

    /**
     * Creates a fresh empty Todo with a new file name in the todos directory.
     *
     * @param ctx Used to resolve the file and the sorting locale.
     */
    public Todo(Context ctx) {
        content = new TodoFile();
        this.ctx = ctx;
        this.timestamp = System.currentTimeMillis();
        this.file = FileUtils.createFile(ctx, "todos", "todo_" + (timestamp / 1000) + "-" + new Random().nextInt(100000) + ".json");
    }

    /**
     * Creates a Todo using existing NoteFile.
     * You can call save then without any further steps.
     * @param ctx The related Context.
     * @param file The NoteFile to be saved to.
     */
    public Todo(Context ctx, NoteFile file) {
        // Set before the read so a failed read still leaves an empty, non-null item list.
        content = new TodoFile();
        try {
            this.ctx = ctx;
            this.file = file;
            this.timestamp = file.lastModified();
            ObjectMapper mapper = new ObjectMapper();
            content = mapper.readValue(AppUtils.readUtf8(file), TodoFile.class);
        } catch (Exception e) {
            e.printStackTrace();
            // This flag makes save refuse to overwrite the file while it still exists.
            readError = true;
        }

        // Hash of the content as it stands now. Save compares against it to skip writing unchanged
        // content. After a failed read it is the hash of the empty content.
        String json = getTodoAsText();
        sha1 = json == null ? null : StorageUtils.sha1Hex(json);
    }

    /**
     * Adds new Item to the list. Waiting to be saved.
     *
     * @param title The Item Content
     */
    public void add(String title) {
        // New items start unchecked and go to the end of the list.
        Item i = new Item();
        i.set(title);
        content.items.add(i);
    }

    /**
     * Removes given Item from the items list.
     * @param item The Item to be deleted.
     */
    public void delete(Item item) {
        // Item does not override equals, so only the same instance taken from getItems is removed.
        content.items.remove(item);
    }

    /**
     * Provides the completed count to the overall count.
     *
     * @return The completed / overall items count.
     */
    public String getCompletedAsString() {
        int every = 0;
        int checked = 0;

        for (Item i : content.items) {
            every++;
            if (i.checked) checked++;
        }

        // Three items with one checked give "1 / 3", and an empty list gives "0 / 0".
        return checked + " / " + every;
    }

    /**
     * Returns file associated with this Todo.
     *
     * @return The NoteFile object this todo is linked to.
     */
    public NoteFile getFile() {
        return file;
    }

    /**
     * Returns the date of the Todo save with user's locale
     *
     * @return The date of the Todo save, null if the timestamp is 0
     */
    public String getFormattedDate() {
        if (this.timestamp == 0) {
            return null;
        } else {
            return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(this.timestamp);
        }
    }

    /**
     * Get List of Items included in this Todo
     *
     * @return The List of items in this Todo.
     */
    public List<Item> getItems() {
        return content.items;
    }

    /**
     * Returns Todo name or null.
     *
     * @return The name assigned by the user.
     */
    public String getName() {
        return content.name;
    }

    /**
     * Returns either the name set in the properties or a name made from the first item's
     * content if the name is not present.
     *
     * @param ctx For localization purposes.
     * @return The name of the Todo or a synthetic name of the item.
     */
    public String getSyntheticName(Context ctx) {

        if (content.name != null && content.name.trim().length() != 0 && !content.name.equals(ctx.getString(R.string.app_todos_new_todo))) {
            return content.name;
        }


        String new_name = null;
        // Only the first item is looked at. An empty list, or a first item with null content,
        // leaves new_name null and gives the default label.
        for (Item item : content.items) {
            new_name = Item.extractContent(item);
            break;
        }

        String directTo = ctx.getString(R.string.app_todos_new_todo);

        if (new_name == null) {
            return directTo;
        } else {

            String final_name;
            new_name = new_name.replace("\n", " ");
            new_name = new_name.trim();

            if (new_name.length() == 0) {
                return directTo;
            }
            // Names under 32 characters are used whole.
            if (new_name.length() < 32) {
                final_name = new_name;
            } else {
                // cut at the last space within the first 32 characters
                int i = 0;
                int found = -1;
                // The search starts one past the previous space and stops at the first space
                // beyond index 32, so found ends as the last space at index 32 or below. A
                // 40-character text with spaces at 10 and 25 becomes its first 25 characters plus
                // "...".
                while (true) {
                    i++;
                    i = new_name.indexOf(" ", i);
                    if (i == -1 || i > 32) {
                        break;
                    } else {
                        found = i;
                    }
                }
                // A cut must keep at least 5 characters. A long text with no early enough space,
                // such as one long word, falls back to the default label.
                if (found > 4) {
                    final_name = new_name.substring(0, found) + "...";
                } else {
                    return directTo;
                }
            }
            return final_name;
        }
    }

    /**
     * Get timestamp of the Todo.
     *
     * @return The time the file was last modified, or the creation time of a fresh Todo.
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the items as plain text, each prefixed with its checkbox.
     *
     * @return The human readable form of the Todo.
     */
    public String getTodoAsHumanText() {
        StringBuilder sb = new StringBuilder();
        for (Item i : content.items) {
            // Items are separated by one blank line.
            if (sb.length() > 0) sb.append("\n\n");
            if (i.checked) sb.append("[*] ");
            else sb.append("[ ] ");
            sb.append(Item.extractContent(i));
        }
        return sb.toString();
    }

    /**
     * Returns JSON serialized using Jackson library. This is used by {@link #save() save()}.
     *
     * @return The JSON form of the Todo, null on failure.
     */
    public String getTodoAsText() {
        try {
            ObjectMapper mapper = new ObjectMapper();
            return mapper.writeValueAsString(content);
        } catch (Exception e) {
            FaLog.warn("Cannot convert objects to JSON.", e);
        }
        return null;
    }

    /**
     * Returns true if the Todo was not read at instantiation. False otherwise.
     *
     * @return Whether the read operation was successful.
     */
    public boolean wasReadError() {
        return readError;
    }

    /**
     * Moves all checked Items to the bottom of the list.
     */
    public void moveCheckedToBottom() {
        // Collections.sort is stable, so items keep their order within the unchecked group and
        // within the checked group.
        Collections.sort(content.items, new Comparator<Item>() {
            @Override
            public int compare(Item o1, Item o2) {
                return compareByChecked(o1, o2);
            }

            private int compareByChecked(Item o1, Item o2) {
                if (o1.isChecked() == o2.isChecked()) return 0;
                if (o1.isChecked()) return 1;
                return -1;
            }
        });
    }

    /**
     * Saves data, may be slow if the list is big.
     *
     * @return Whether the Todo is saved.
     */
    public synchronized boolean save() {

        if (readError) {
            try {
                // A read failure blocks writing only while the file exists. A file that is gone
                // may be written fresh.
                if (this.file != null && this.file.exists()) {
                    FaLog.warn("The content was not read, refusing to write over Todo.");
                    return false;
                }
            } catch (Exception | Error e) {
                FaLog.warn("Cannot tell whether the file is still there, refusing to write.", e);
                return false;
            }
        }

        try {

            String json = getTodoAsText();

            if (json == null) {
                FaLog.warn("Cannot serialize the list, not saving.");
                return false;
            }

            String new_sha = StorageUtils.sha1Hex(json);

            // Unchanged content counts as saved without touching the file.
            if (new_sha.equals(sha1)) {
                return true;
            }

            AppUtils.writeBytes(file, json.getBytes("UTF-8"));
            // The hash moves only after a successful write, so a failed write is tried again on
            // the next save.
            sha1 = new_sha;

            return true;
        } catch (Exception e) {
            FaLog.warn("Saving todo failed.", e);
            return false;
        }
    }

    /**
     * Associates a file with this Todo so it can be saved.
     *
     * @param file NoteFile to be attached.
     */
    public void setFile(NoteFile file) {
        this.file = file;
    }

    /**
     * Sets the name to the Todo. You have to {@link #save() save()} after this.
     *
     * @param name The new name to be assigned.
     */
    public void setName(String name) {
        content.name = name;
    }

    /**
     * Sorts items alphabetically but checked items always have the highest number - they are at the end of the list.
     */
    public void sort() {
        // Sorting follows the collation rules of the context's first locale.
        final Collator c = Collator.getInstance(ctx.getResources().getConfiguration().getLocales().get(0));

        Collections.sort(content.items, new Comparator<Item>() {

            @Override
            public int compare(Item o1, Item o2) {
                return compareByChecked(o1, o2);
            }

            private int compareByChecked(Item i1, Item i2) {
                // Unchecked items come first. Within a group, items are ordered by the collator on
                // their lower-cased text.
                if (i1.checked == i2.checked) {
                    return c.compare(Item.extractContent(i1) == null ? "" : Item.extractContent(i1).toLowerCase(), Item.extractContent(i2) == null ? "" : Item.extractContent(i2).toLowerCase());
                } else {
                    if (i1.checked) return 1;
                    return -1;
                }
            }

        });
    }

    /**
     * Represents file structure of a Todo file.
     */
    public static class TodoFile {
        @JsonProperty
        private String name = null;
        @JsonProperty
        private List<Item> items = new ArrayList<>();
    }

    /**
     * Represents one Todo Item of a Todo.
     */
    public static class Item {
        @JsonProperty
        private String content = null;
        @JsonProperty
        private boolean checked = false;

        /**
         * Returns the content text of the item; for internal use.
         *
         * @param item The item
         * @return The content of the item.
         */
        static String extractContent(Item item) {
            return item.content;
        }

        /**
         * Returns current Item content.
         *
         * @return The Item's text
         */
        public String getContent() {
            return content;
        }

        /**
         * Is the current item checked?
         *
         * @return Returns whether the item is checked.
         */
        public boolean isChecked() {
            return checked;
        }

        /**
         * Sets Item's content. You have to save.
         *
         * @param content The text to be used as this Item's content.
         */
        public void set(String content) {
            this.content = content;
        }

        /**
         * Sets Item's checked flag.
         *
         * @param checked The value to be set.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Toggle Item's checked flag.
         */
        public void toggle() {
            this.checked = !this.checked;
        }

    }

}
