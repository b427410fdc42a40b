/*
 * Stores a version number and a map from instance name to last known counter in versions.fap
 * inside a given directory. The file holds a marker int, the version as a long, the entry count,
 * then each entry as a UTF name followed by a long. readVersions turns a missing, foreign or
 * unreadable file into version 0 with no entries. writeVersions builds the whole file under a
 * temporary name and then renames it over the old one.
 */
package com.selvalix.android.flapps.common.prefs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stores the current counter and the last seen counter of every instance in “versions.fap”.
 */
public abstract class VersionStore {

    public static final class VersionInfo {

        public final long version;

        public final Map<String, Long> entries;

        public VersionInfo(long version, Map<String, Long> entries) {
            this.version = version;
            this.entries = entries;
        }

    }

    public static VersionInfo readVersions(File directory) {
        Map<String, Long> entries = new LinkedHashMap<>();
        File file = new File(directory, "versions.fap");
        if (!file.exists()) return new VersionInfo(0, entries);
        try (DataInputStream inp = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            // A file that starts with any other marker reads exactly like a missing one: version
            // 0, no entries.
            if (inp.readInt() != 0xFA9E0002) return new VersionInfo(0, new LinkedHashMap<>());
            long version = inp.readLong();
            int count = inp.readInt();
            // A negative count can only come from a damaged file, so the whole file is treated as
            // empty rather than keeping its stored version.
            if (count < 0) return new VersionInfo(0, new LinkedHashMap<>());
            for (int i = 0; i < count; i++) {
                String instance = inp.readUTF();
                long known = inp.readLong();
                entries.put(instance, known);
            }
            return new VersionInfo(version, entries);
        } catch (IOException | RuntimeException ignore) {
            // A file cut short throws EOFException, which is an IOException, so a partly written
            // file also reads as version 0.
            return new VersionInfo(0, new LinkedHashMap<>());
        }
    }

    public static void writeVersions(File directory, long version, Map<String, Long> entries) throws IOException {
        if (!directory.exists()) //noinspection ResultOfMethodCallIgnored
            directory.mkdirs();
        // The salt is fixed when the class loads and the counter goes up on each call, e.g.
        // ".tmpv-12345-0" then ".tmpv-12345-1", so two writes in one process never share a
        // temporary file.
        File temp = new File(directory, ".tmpv-" + salt + "-" + counter.getAndIncrement());
        try (DataOutputStream outp = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))) {
            outp.writeInt(0xFA9E0002);
            outp.writeLong(version);
            outp.writeInt(entries.size());
            for (Map.Entry<String, Long> entry : entries.entrySet()) {
                outp.writeUTF(entry.getKey());
                outp.writeLong(entry.getValue());
            }
        } catch (IOException | RuntimeException failure) {
            // Removes the partial file.
            //noinspection ResultOfMethodCallIgnored
            temp.delete();
            throw failure;
        }
        File target = new File(directory, "versions.fap");
        // File.renameTo may refuse to replace an existing file on some platforms, so the target is
        // deleted and the rename is tried once more. Between those two steps versions.fap is
        // missing, and a reader then sees version 0.
        if (!temp.renameTo(target)) {
            // We will try it once more after deleting.
            //noinspection ResultOfMethodCallIgnored
            target.delete();
            if (!temp.renameTo(target)) {
                // Alright, there is a real problem.
                //noinspection ResultOfMethodCallIgnored
                temp.delete();
                throw new IOException("Cannot give the file its name: " + target);
            }
        }
    }

    private static final int salt = Math.abs(new Random().nextInt());

    private static final AtomicLong counter = new AtomicLong(0);

}
