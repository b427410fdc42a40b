/*
 * A PickOne holds a named list of text items, stored as one JSON file per set. One constructor
 * starts a new set with a fresh file name; the other loads an existing file through Jackson and
 * takes the file's last-modified time as its timestamp. The loading constructor records the SHA-1
 * of the loaded content re-serialized as JSON, and save compares against that hash so unchanged
 * content is not rewritten. A failed load sets readError, which blocks saving while the file still
 * exists.
 */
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

public class PickOne {

    private Context ctx = null;
    private NoteFile file = null;
    private PickOneFile content = new PickOneFile();
    private long timestamp = 0;
    private boolean readError = false;
    /**
     * This is the SHA-1 hex of the JSON last loaded or written. It is null for a new set, so the
     * first save of a new set always writes.
     */
    private String sha1 = null;

    public PickOne(Context context) {
        timestamp = System.currentTimeMillis();
        this.ctx = context;
        // The file name is built from the creation time in seconds and a random number below
        // 100000. For example, a timestamp of 5000 ms with random value 42 gives
        // "pickone_5-42.json".
        file = FileUtils.createFile(context, "pickone", "pickone_" + (timestamp / 1000) + "-" + new Random().nextInt(100000) + ".json");

    }

    public PickOne(Context context, NoteFile file) {
        try {
            this.ctx = context;
            this.file = file;
            // The timestamp is set before parsing, so it is kept even when reading the content
            // fails.
            timestamp = file.lastModified();
            ObjectMapper mapper = new ObjectMapper();
            content = mapper.readValue(AppUtils.readUtf8(file), PickOneFile.class);
        } catch (Throwable t) {
            t.printStackTrace();
            // The content is only replaced when readValue succeeds, so after a failure the set is
            // the empty PickOneFile from the field initializer.
            readError = true;
        }
        String json = getPickOneAsText();
        // The hash is taken of the re-serialized content, not of the file bytes, so it matches
        // what save would produce for unchanged content. After a read error it is the hash of the
        // empty set.
        sha1 = json != null ? StorageUtils.sha1Hex(json) : null;
    }

    /**
     * Adds a new item.
     *
     * @param content
     */
    public void add(String content) {
        Item i = new Item();
        i.set(content);
        this.content.items.add(i);
    }

    /**
     * Deletes an item.
     *
     * @param item
     */
    public void delete(Item item) {
        // Item does not override equals, so only the exact same instance is removed. If it is
        // absent, nothing changes.
        content.items.remove(item);
    }

    public NoteFile getFile() {
        return file;
    }

    public String getFormattedDate() {
        // The timestamp stays 0 if the loading constructor failed before lastModified returned; no
        // date is then given.
        if (timestamp == 0) {
            return null;
        }
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        return df.format(timestamp);
    }

    public List<Item> getItems() {
        // This returns the live list, and save writes whatever changes are made through it.
        return content.items;
    }

    public String getName() {
        return content.name;
    }

    /**
     * Serializes the set to JSON.
     *
     * @return
     */
    public String getPickOneAsText() {
        try {
            ObjectMapper mapper = new ObjectMapper();
            return mapper.writeValueAsString(content);
        } catch (Throwable t) {
            FaLog.warn("Cannot convert objects to JSON.", t);
            return null;
        }
    }

    /**
     * Returns a name for this set: the actual name or a generic one.
     *
     * @param context
     * @return
     */
    public String getSyntheticName(Context context) {
        // A name that is empty after trimming, such as "  ", falls back to the generic string
        // resource.
        if (content.name == null || content.name.trim().length() == 0) {
            return context.getString(R.string.app_pickone_new_set);
        }
        return content.name;
    }

    /**
     * Returns timestamp (of last modification)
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
    public synchronized boolean save() {

        // We've had an error reading, don't write
        // something we can't read later.
        if (readError) {
            try {
                // A read error blocks saving only while the file exists, so a file deleted in the
                // meantime can be written again. If even the existence check throws, saving is
                // refused.
                if (file != null && file.exists()) {
                    FaLog.warn("The content was not read, refusing to write over PickOne.");
                    return false;
                }
            } catch (Exception | Error e) {
                FaLog.warn("Cannot tell whether the file is still there, refusing to write.", e);
                return false;
            }
        }

        try {
            String json = getPickOneAsText();
            if (json == null) {
                FaLog.warn("Cannot serialize the set, not saving.");
                return false;
            }
            String sha = StorageUtils.sha1Hex(json);
            // An equal hash means the JSON matches what was loaded or last written. The write is
            // then skipped but still reported as success.
            if (sha.equals(sha1)) {
                return true;
            }
            AppUtils.writeBytes(file, json.getBytes("UTF-8"));
            // The hash is updated only after writeBytes returns. A failed write keeps the old
            // hash, so the next save tries again.
            this.sha1 = sha;
            return true;
        } catch (Exception e) {
            FaLog.warn("Saving pick-one set failed.", e);
        }
        return false;
    }

    /**
     * Sets the new file under which the set should be saved.
     *
     * @param file
     */
    public void setFile(NoteFile file) {
        // Only the target changes; the stored hash is kept. A later save therefore writes to the
        // new file only once the JSON differs from the last loaded or written version.
        this.file = file;
    }

    /**
     * Set a new name for this set.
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

    public static class Item {

        // The content
        @JsonProperty
        private String content = null;

        /**
         * Returns text.
         *
         * @return
         */
        public String getContent() {
            return content;
        }

        /**
         * Sets content.
         *
         * @param content
         */
        public void set(String content) {
            this.content = content;
        }

    }

    public static class PickOneFile {

        @JsonProperty
        private String name = null;
        @JsonProperty
        private List<Item> items = new ArrayList<>();
    }

}
