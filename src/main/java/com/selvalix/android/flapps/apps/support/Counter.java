package com.selvalix.android.flapps.apps.support;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import unnamed.AppUtils;
import unnamed.FileUtils;
import unnamed.NoteFile;
import unnamed.StorageUtils;

/**
 * A counter stored as one JSON file of a name and labelled numeric items. Saving skips the write
 * when the SHA-1 of the JSON matches the last one read or written.
 */
public class Counter {

    private NoteFile file = null;
    private CounterFile content = new CounterFile();
    private long timestamp = 0;
    private boolean readError = false;
    private String sha1 = null;

    /**
     * Creates a new counter.
     *
     * @param context
     */
    public Counter(Context context) {
        timestamp = System.currentTimeMillis();
        // The file name is made from seconds plus a random number from 0 to 99999, so counters
        // created in the same second rarely collide. For example, timestamp 5000 and random 42
        // give "counter_5-42.json".
        file = FileUtils.createFile(context, "counters", "counter_" + (timestamp / 1000) + "-" + new Random().nextInt(100000) + ".json");

    }

    /**
     * Load a counter.
     *
     * @param context
     * @param file
     */
    public Counter(Context context, NoteFile file) {
        // Any failure (missing file, bad JSON) leaves content empty and sets readError, which
        // keeps save() from overwriting a file that still exists.
        try {
            this.file = file;
            timestamp = file.lastModified();
            ObjectMapper mapper = new ObjectMapper();
            content = mapper.readValue(AppUtils.readUtf8(file), CounterFile.class);
        } catch (Throwable t) {
            t.printStackTrace();
            readError = true;
        }

        // This is the hash baseline for save(). After a read error it is the hash of the empty
        // content.
        String json = getCounterAsText();
        sha1 = json != null ? StorageUtils.sha1Hex(json) : null;
    }

    /**
     * Adds a new counter item.
     *
     * @param label
     * @param value
     */
    public void add(String label, double value) {
        Item i = new Item();
        i.set(label, value);
        content.items.add(i);
    }

    /**
     * Deletes a counter item.
     *
     * @param item
     */
    public void delete(Item item) {
        content.items.remove(item);
    }

    /**
     * Returns the number of items as text.
     *
     * @return
     */
    public String getCountAsString() {
        return String.valueOf(content.items.size());
    }

    /**
     * Returns the name followed by one "content: value" line per item.
     *
     * @return
     */
    public String getCounterAsHumanText() {
        StringBuilder sb = new StringBuilder();
        if (content.name != null) {
            sb.append(content.name);
            sb.append("\n\n");
        }
        for (Item i : content.items) {
            // Values are doubles, so 3 prints as "3.0".
            sb.append(i.content + ": " + i.value + "\n");
        }
        return sb.toString();
    }

    /**
     * Serializes a counter to JSON.
     *
     * @return
     */
    public String getCounterAsText() {
        try {
            ObjectMapper mapper = new ObjectMapper();
            return mapper.writeValueAsString(content);
        } catch (Throwable t) {
            FaLog.info("Cannot serialize counter.", t);
            return null;
        }
    }

    public NoteFile getFile() {
        return file;
    }

    public String getFormattedDate() {
        // Zero means no known time, so no date is shown.
        if (timestamp == 0) {
            return null;
        }
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        return df.format(timestamp);
    }

    public List<Item> getItems() {
        return content.items;
    }

    /**
     * Returns a counter name (or null).
     *
     * @return
     */
    public String getName() {
        return content.name;
    }

    /**
     * Returns a name for this counter. The actual name, named after the
     * first item or some generic one.
     *
     * @param context
     * @return
     */
    public String getSyntheticName(Context context) {
        // The name counts as missing when it is null, blank, or equal to the default new-counter
        // text.
        if (content.name == null ||
                content.name.trim().length() == 0 ||
                content.name.equals(context.getString(R.string.app_counter_new_counter))) {
            String subj = null;
            // Only the first item is considered.
            for (Item i : content.items) {
                subj = i.content;
                break;
            }
            String def = context.getString(R.string.app_counter_new_counter);
            if (subj != null) {
                subj = subj.replace("\n", " ").trim();
                if (subj.length() == 0) {
                    return def;
                } else if (subj.length() < 32) {
                    return subj;
                } else {
                    // Longer text is cut at the last space at or before index 32, and "..." is
                    // appended. For example, "The quick brown fox jumps over the lazy dog" has
                    // spaces at 30 and 34, so it becomes "The quick brown fox jumps over...".
                    int prev = -1;
                    int index = 0;
                    while (true) {
                        index = subj.indexOf(" ", index + 1);
                        if (index == -1 || index > 32) {
                            break;
                        } else {
                            prev = index;
                        }
                    }
                    // If no such space lies past index 4, the generic name is used.
                    if (prev > 4) {
                        subj = subj.substring(0, prev).concat("...");
                        return subj;
                    }
                }
            }
            return context.getString(R.string.app_counter_new_counter);
        }
        return content.name;
    }

    /**
     * Returns last modified timestamp (or creation
     * time, if never modified before).
     *
     * @return
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A serialization method.
     *
     * @return
     */
    public boolean save() {
        // We've had an error reading, don't write
        // something we can't read later.
        if (readError) {
            // After a read error, writing is refused only while the file still exists. If its
            // existence cannot be checked, writing is refused too.
            try {
                if (file != null && file.exists()) {
                    FaLog.warn("The content was not read, refusing to write over Counter.");
                    return false;
                }
            } catch (Exception | Error e) {
                FaLog.warn("Cannot tell whether the file is still there, refusing to write.", e);
                return false;
            }
        }

        try {
            String json = getCounterAsText();
            if (json == null) {
                FaLog.warn("Cannot serialize the counter, not saving.");
                return false;
            }
            String sha = StorageUtils.sha1Hex(json);
            // Unchanged content counts as saved without touching the file.
            if (sha.equals(sha1)) {
                return true;
            }
            AppUtils.writeBytes(file, json.getBytes("UTF-8"));
            // The baseline moves only after a successful write, so a failed write is retried on
            // the next save.
            this.sha1 = sha;
            return true;
        } catch (Exception e) {
            FaLog.warn("Saving counter failed.", e);
        }
        return false;
    }

    /**
     * Sets the new file under which the counter should be saved.
     *
     * @param file
     */
    public void setFile(NoteFile file) {
        this.file = file;
    }

    /**
     * Sets the counter name (title)
     *
     * @param name
     */
    public void setName(String name) {
        content.name = name;
    }

    /**
     * Was there any error reading the storage file?
     *
     * @return
     */
    public boolean wasReadError() {
        return readError;
    }

    /**
     * Counter item.
     */
    public static class Item {

        // The content
        @JsonProperty
        private String content = null;

        // Counter
        @JsonProperty
        private double value = 0;

        /**
         * Change the value
         *
         */
        public void changeValue(int num) {
            // Adds an integer step to the double value, e.g. 2.5 plus -1 gives 1.5.
            value += num;
        }

        /**
         * Returns text.
         *
         * @return
         */
        public String getContent() {
            return content;
        }

        /**
         * Returns current counter value.
         *
         * @return
         */
        public double getValue() {
            return value;
        }

        /**
         * Sets content+counter.
         *
         * @param content
         * @param value
         */
        public void set(String content, double value) {
            this.content = content;
            this.value = value;
        }

    }

    /**
     * Serialized as {"name": ..., "items": [{"content": ..., "value": ...}]}.
     */
    public static class CounterFile {
        @JsonProperty
        private String name = null;
        @JsonProperty
        private List<Item> items = new ArrayList<>();
    }
}
