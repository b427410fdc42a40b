package com.selvalix.android.flapps.apps.support;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvalix.tools.log.FaLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.FileUtils;
import unnamed.NoteFile;

/**
 * Timed tasks kept in one JSON file, with the same temporary-file save and read scheme as
 * Snippets. A running task is marked by a non-zero startedAt, which is saved too.
 */
public class TimeTracker {

    private static final String FILE_NAME = "timetracker.json";
    private static final String TEMP_FILE_NAME = "timetracker-temp.json";

    private NoteFile file = null;
    private NoteFile tempFile = null;
    private TimeTrackerFile content = new TimeTrackerFile();
    private boolean readError = false;

    /**
     * Sets up the storage files and reads the tasks.
     *
     * @param ctx
     */
    public TimeTracker(Context ctx) {
        file = FileUtils.createFile(ctx, "timetracker", FILE_NAME);
        tempFile = FileUtils.createFile(ctx, "timetracker", TEMP_FILE_NAME);
        read();
    }

    /**
     * Adds a new task.
     *
     * @param name
     */
    public Task add(String name) {
        Task i = new Task();
        i.setName(name);
        content.tasks.add(i);
        return i;
    }

    /**
     * Returns all items.
     *
     * @return
     */
    public List<Task> getTasks() {
        return content.tasks;
    }

    private void stopTask(Task task) {
        // The elapsed time is added and startedAt is cleared. A negative interval, when the clock
        // went back, adds 0. For example, total 1000, started at 5000 and now 8000 gives 4000.
        task.totalMillis = task.totalMillis + Math.max(0, System.currentTimeMillis() - task.startedAt);
        task.startedAt = 0;
    }

    /**
     * Serializes content.
     *
     * @return
     */
    private String getTasksAsText() {
        try {
            ObjectMapper mapper = new ObjectMapper();
            return mapper.writeValueAsString(content);
        } catch (Throwable t) {
            FaLog.warn("Cannot serialize the timetracker tasks.", t);
            return null;
        }
    }

    /**
     * Reads information from storage.
     */
    private void read() {

        NoteFile source = file;

        try {
            if (tempFile.exists() &&
                    tempFile.length() > 0 &&
                    tempFile.lastModified() > file.lastModified()) {
                FaLog.warn("Reading {} instead of {}: the temporary file is the newer one.", tempFile, file);
                source = tempFile;
            }
        } catch (Throwable t) {
            FaLog.warn("Cannot compare the timetracker file with its temporary file.", t);
        }

        if (source.exists()) {
            try {
                ObjectMapper mapper = new ObjectMapper();
                // Properties this class does not know are ignored.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                TimeTrackerFile content = mapper.readValue(AppUtils.readUtf8(source), TimeTrackerFile.class);
                if (content != null) {
                    this.content = content;
                }
                if (this.content.tasks == null) {
                    this.content.tasks = new ArrayList<>();
                }
            } catch (Throwable t) {
                FaLog.warn("Cannot read the timetracker tasks.", t);
                // Make sure we don't overwrite what we've failed to read.
                readError = true;
                content = new TimeTrackerFile();
            }
        }
    }

    /**
     * Removes a specified task.
     *
     * @param task
     */
    public void remove(Task task) {
        // The task is stopped before removal, so its total includes the running time for any
        // caller still holding it.
        if (task.isRunning()) {
            stopTask(task);
        }
        content.tasks.remove(task);
    }

    /**
     * Resets a task counter.
     *
     * @param task
     */
    public void reset(Task task) {
        task.totalMillis = 0;
        // A running task restarts from now, so its elapsed time reads 0 after a reset.
        if (task.isRunning()) {
            task.startedAt = System.currentTimeMillis();
        }
    }

    /**
     * Saves the tasks.
     *
     * @return
     */
    public boolean save() {

        // We've had an error reading, don't write
        // something we can't read later.
        if (readError) {
            try {
                if (file != null && file.exists()) {
                    FaLog.warn("The content was not read, refusing to write over TimeTracker.");
                    return false;
                }
            } catch (Exception | Error e) {
                FaLog.warn("Cannot tell whether the file is still there, refusing to write.", e);
                return false;
            }
        }

        if (readError) {
            FaLog.warn("The timetracker file could not be read, not writing over it.");
            return false;
        }

        try {
            String json = getTasksAsText();
            if (json == null) {
                FaLog.warn("Cannot serialize the timetracker tasks, not saving.");
                return false;
            }
            // Written before the copy, so read() can recover from this file if the copy is
            // interrupted.
            AppUtils.writeBytes(tempFile, json.getBytes("UTF-8"));

            // Make sure the temp. file and the official one are the same
            AppUtils.copyStream(tempFile, file);
            AppUtils.closeSilently(tempFile);

            return true;
        } catch (Throwable t) {
            FaLog.warn("Saving the timetracker tasks failed.", t);
        }

        return false;
    }

    /**
     * Starts a task, stopping every other running one.
     *
     * @param task
     */
    public void start(Task task) {
        // After start(), the given task is the only running one.
        for (Task other : content.tasks) {
            if (other != task && other.isRunning()) {
                stopTask(other);
            }
        }
        // Starting a task that is already running keeps its original start time.
        if (!task.isRunning()) {
            task.startedAt = System.currentTimeMillis();
        }
    }

    /**
     * Stops all tasks.
     */
    public void stop() {
        for (Task task : content.tasks) {
            if (task.isRunning()) {
                stopTask(task);
            }
        }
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

    public static class Task {

        @JsonProperty
        private String name = "";
        @JsonProperty
        private long totalMillis = 0;
        @JsonProperty
        private long startedAt = 0;

        /**
         * Returns milliseconds.
         *
         * @return
         */
        @JsonIgnore
        public long getElapsedMillis() {
            // Derived and kept out of the JSON. For example, total 2000, started at 10000 and now
            // 13000 gives 5000.
            return isRunning() ? totalMillis + (System.currentTimeMillis() - startedAt) : totalMillis;
        }

        /**
         * Returns name.
         *
         * @return
         */
        public String getName() {
            return name;
        }

        /**
         * Returns milliseconds, when the task was started.
         *
         * @return
         */
        public long getStartedAt() {
            return startedAt;
        }

        /**
         * Get total number of milliseconds on this task.
         *
         * @return
         */
        public long getTotalMillis() {
            return totalMillis;
        }

        /**
         * Returns running flag.
         *
         * @return
         */
        @JsonIgnore
        public boolean isRunning() {
            // Zero is the "not running" marker, so a running task must hold a non-zero startedAt.
            return startedAt != 0;
        }

        /**
         * Sets a name.
         *
         * @param name
         */
        public void setName(String name) {
            // Null becomes "" and other names are trimmed.
            this.name = name == null ? "" : name.trim();
        }

    }

    public static class TimeTrackerFile {

        @JsonProperty
        private List<Task> tasks = new ArrayList<>();

    }

}
