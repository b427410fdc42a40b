/*
 * Snippets keeps one app-wide list of labelled text snippets in snippets.json, with a second
 * temporary file used when writing. The constructor creates both file handles and reads
 * immediately, preferring the temporary file when it is non-empty and newer than the main one.
 * Save serializes the list, writes the temporary file, then copies it over the main file. A failed
 * read sets readError, after which every save returns false.
 */
package com.selvalix.android.flapps.apps.support;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvalix.tools.log.FaLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.FileUtils;
import unnamed.NoteFile;

public class Snippets {

    private static final String FILE_NAME = "snippets.json";
    private static final String TEMP_FILE_NAME = "snippets-temp.json";

    private NoteFile file = null;
    private NoteFile tempFile = null;
    private SnippetsFile content = new SnippetsFile();
    /**
     * readError is set only in read and is never cleared, so it lasts for the lifetime of this
     * instance.
     */
    private boolean readError = false;

    public Snippets(Context ctx) {
        file = FileUtils.createFile(ctx, "snippets", FILE_NAME);
        tempFile = FileUtils.createFile(ctx, "snippets", TEMP_FILE_NAME);
        read();
    }

    /**
     * Adds a new item.
     *
     * @param label
     * @param text
     */
    public Item add(String label, String text) {
        Item i = new Item();
        i.set(label, text);
        content.items.add(i);
        // The new item is appended at the end of the list and returned to the caller.
        return i;
    }

    /**
     * Deletes an item.
     *
     * @param item
     */
    public void delete(Item item) {
        // Item does not override equals, so removal only works for the same instance that is
        // stored in the list.
        content.items.remove(item);
    }

    /**
     * Returns all items.
     *
     * @return
     */
    public List<Item> getItems() {
        return content.items;
    }

    /**
     * Returns text (to save)
     *
     * @return
     */
    private String getSnippetsAsText() {
        try {
            ObjectMapper mapper = new ObjectMapper();
            return mapper.writeValueAsString(content);
        } catch (Throwable t) {
            FaLog.warn("Cannot serialize the snippets.", t);
            return null;
        }
    }

    /**
     * Move item elsewhere on the list
     *
     * @param item
     * @param movement - -1=up, +1=down
     * @return
     */
    public boolean move(Item item, int movement) {
        // indexOf also compares by identity. An item that is not in the list returns false and
        // leaves the list unchanged.
        int position = content.items.indexOf(item);
        if (position == -1) {
            return false;
        }
        int newPosition = position + movement;
        // Any offset that stays in bounds is allowed, not just ±1. For example, with [A,B,C],
        // moving C by -1 gives position 2 and newPosition 1: removing gives [A,B], and inserting
        // at 1 gives [A,C,B]. Moving A by -1 gives -1, which returns false.
        if (newPosition >= 0 && newPosition < content.items.size()) {
            content.items.remove(position);
            content.items.add(newPosition, item);
            return true;
        }
        return false;
    }

    /**
     * Reads information from storage.
     */
    private void read() {

        NoteFile source = file;

        try {
            // The temporary file is used only if it is non-empty and strictly newer than the main
            // file. If this comparison throws, the main file is read.
            if (tempFile.exists() &&
                    tempFile.length() > 0 &&
                    tempFile.lastModified() > file.lastModified()) {
                FaLog.warn("Reading {} instead of {}: the temporary file is the newer one.", tempFile, file);
                source = tempFile;
            }
        } catch (Throwable t) {
            FaLog.warn("Cannot compare the snippets file with its temporary file.", t);
        }

        // If the source does not exist, the content stays empty and no read error is set, which is
        // the case on first use.
        if (source.exists()) {
            try {
                ObjectMapper mapper = new ObjectMapper();
                SnippetsFile content = mapper.readValue(AppUtils.readUtf8(source), SnippetsFile.class);
                // JSON "null" parses to null, in which case the empty content is kept. A null
                // items list is replaced by an empty one, so later calls always have a list to
                // work on.
                if (content != null) {
                    this.content = content;
                }
                if (this.content.items == null) {
                    this.content.items = new ArrayList<>();
                }
            } catch (Throwable t) {
                FaLog.warn("Cannot read the snippets.", t);
                // Make sure we don't overwrite what we've failed to read.
                readError = true;
                // After a failed parse the content is reset to an empty list, and readError stops
                // that empty list from being saved over the file.
                content = new SnippetsFile();
            }
        }
    }

    /**
     * Save information for later.
     */
    public boolean save() {

        // We've had an error reading, don't write
        // something we can't read later.
        if (readError) {
            try {
                if (file != null && file.exists()) {
                    FaLog.warn("The content was not read, refusing to write over Snippets.");
                    return false;
                }
            } catch (Exception | Error e) {
                FaLog.warn("Cannot tell whether the file is still there, refusing to write.", e);
                return false;
            }
        }

        if (readError) {
            FaLog.warn("The snippets file could not be read, not writing over it.");
            return false;
        }

        try {
            String json = getSnippetsAsText();
            if (json == null) {
                FaLog.warn("Cannot serialize the snippets, not saving.");
                return false;
            }
            // The full JSON is written to the temporary file first, and copyStream then copies it
            // onto the main file. As a result, read can still pick up the temporary copy when the
            // main file is older.
            AppUtils.writeBytes(tempFile, json.getBytes("UTF-8"));

            // Make sure the temp. file and the official one are the same
            AppUtils.copyStream(tempFile, file);
            AppUtils.closeSilently(tempFile);

            return true;
        } catch (Throwable t) {
            FaLog.warn("Saving the snippets failed.", t);
        }

        return false;
    }

    /**
     * Was there an error trying to read the file
     * during app initialization?
     *
     * @return
     */
    public boolean wasReadError() {
        return readError;
    }

    public static class Item {

        @JsonProperty
        private String label = null;
        @JsonProperty
        private String content = "";

        /**
         * Returns content.
         *
         * @return
         */
        public String getContent() {
            return content;
        }

        /**
         * Returns label.
         *
         * @return
         */
        public String getLabel() {
            return label;
        }

        /**
         * Sets label and content.
         *
         * @param label
         * @param content
         */
        public void set(String label, String content) {
            // Labels are trimmed, and a blank label is stored as null. A null content becomes "",
            // matching the field default. For example, set("  Hi ", null) stores label "Hi" and
            // content "".
            this.label = (label == null || label.trim().length() == 0) ? null : label.trim();
            this.content = content == null ? "" : content;
        }
    }

    /**
     * Jackson reads and writes this class as JSON of the form {"items":[{"label":…,"content":…}]}.
     */
    public static class SnippetsFile {

        @JsonProperty
        private List<Item> items = new ArrayList<>();

    }

}
