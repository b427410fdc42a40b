/*
 * Stores preference entries in a versioned binary file and copies files. Each output is first
 * written to a uniquely named temporary file beside its target and then renamed into place, so an
 * error while writing deletes only the temporary file. The file holds a magic int, version 1, a
 * timestamp and an entry count. Each entry follows as a type byte, a modified-UTF key and a value
 * whose encoding depends on the type; readCache/readValue and writeCache/writeEntry mirror that
 * layout. Null strings are stored as the "__NULL__" marker, so a real string equal to that marker
 * reads back as null.
 */
package unnamed;

import com.selvalix.android.flapps.common.prefs.PrefsLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public abstract class StoreWriter {

    /**
     * The random salt and the counter together keep temporary names distinct between calls in this
     * process and, very likely, between processes.
     */
    public static final int instanceSalt = Math.abs(new Random().nextInt());
    public static final AtomicLong tmpCounter = new AtomicLong(0);

    /**
     * A missing source is a silent no-op. A copy error or a rename failure throws.
     */
    public static void copyFile(File source, File destination) throws IOException {
        if (!source.exists()) {
            return;
        }
        File tmp = new File(destination.getParentFile(),
                ".tmp-" + instanceSalt + "-" + tmpCounter.getAndIncrement() + "-" + destination.getName());
        try (InputStream in = new BufferedInputStream(new FileInputStream(source));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(tmp))) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException | RuntimeException e) {
            //noinspection ResultOfMethodCallIgnored
            tmp.delete();
            throw e;
        }
        // When the first rename fails, the destination is deleted and the rename is tried once
        // more. If that also fails, the destination is already gone and the temporary copy is
        // removed before throwing.
        if (tmp.renameTo(destination)) {
            return;
        }
        //noinspection ResultOfMethodCallIgnored
        destination.delete();
        if (tmp.renameTo(destination)) {
            return;
        }
        //noinspection ResultOfMethodCallIgnored
        tmp.delete();
        throw new IOException("Cannot give the copy its name: " + destination);
    }

    public static CacheSnapshot readCache(File file) {
        if (!file.exists()) {
            // A missing file gives timestamp 0, true and no entries. A format mismatch or read
            // error gives timestamp 0 with false, so the two cases differ only in that flag.
            return new CacheSnapshot(0, true, null);
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            int magic = in.readInt();
            if (magic != -90308607) {
                return new CacheSnapshot(0, false, null);
            }
            int version = in.readInt();
            if (version != 1) {
                return new CacheSnapshot(0, false, null);
            }
            long timestamp = in.readLong();
            // A truncated file ends in an EOFException from readInt or readUTF, which the catch
            // turns into the false snapshot; a negative count is rejected before reading any
            // entries.
            int count = in.readInt();
            if (count < 0) {
                return new CacheSnapshot(0, false, null);
            }
            LinkedHashMap<String, PrefValue> entries = new LinkedHashMap<>();
            for (int i = 0; i < count; i++) {
                // readByte sign-extends, so a stored byte above 127 arrives negative and falls to
                // readValue's default. A repeated key replaces the earlier value but keeps the
                // earlier position in the map.
                int t = in.readByte();
                String key = in.readUTF();
                PrefValue value = readValue(in, t);
                entries.put(key, value);
            }
            return new CacheSnapshot(timestamp, true, entries);
        } catch (IOException | RuntimeException e) {
            return new CacheSnapshot(0, false, null);
        }
    }

    public static PrefValue readValue(DataInputStream in, int type) throws IOException {
        // Type codes are 1 string, 2 int, 3 long, 4 float, 5 boolean and 6 string set; an unknown
        // code reads no value bytes and returns null after logging.
        switch (type) {
            case 1: {
                String raw = in.readUTF();
                String value = "__NULL__".equals(raw) ? null : raw;
                return new PrefValue(1, value);
            }
            case 2:
                return new PrefValue(2, in.readInt());
            case 3:
                return new PrefValue(3, in.readLong());
            case 4:
                return new PrefValue(4, in.readFloat());
            case 5:
                return new PrefValue(5, in.readBoolean());
            case 6: {
                int size = in.readInt();
                if (size < 0) {
                    PrefsLogger.log("A set of a size below zero");
                    return null;
                }
                Set<String> set = new LinkedHashSet<>();
                for (int i = 0; i < size; i++) {
                    String raw = in.readUTF();
                    set.add("__NULL__".equals(raw) ? null : raw);
                }
                return PrefValue.ofSet(set);
            }
            default:
                PrefsLogger.log("A type that cannot be read: " + type);
                return null;
        }
    }

    public static void writeCache(File file, long timestamp,
                           LinkedHashMap<String, PrefValue> entries) throws IOException {
        File parent = file.getParentFile();
        // Missing parent directories are created; if mkdirs fails, opening the temporary file
        // below throws instead.
        if (parent != null && !parent.exists()) {
            //noinspection ResultOfMethodCallIgnored
            parent.mkdirs();
        }
        File tmp = new File(parent, ".tmp-" + instanceSalt + "-" + tmpCounter.getAndIncrement()
                + "-" + file.getName());
        try (DataOutputStream out = new DataOutputStream(
                new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeInt(-90308607);
            out.writeInt(1);
            out.writeLong(timestamp);
            // readCache trusts this count, so it must equal the number of entries written after
            // it.
            out.writeInt(entries.size());
            for (Map.Entry<String, PrefValue> e : entries.entrySet()) {
                writeEntry(out, e.getKey(), e.getValue());
            }
        } catch (IOException | RuntimeException e) {
            //noinspection ResultOfMethodCallIgnored
            tmp.delete();
            // writeUTF throws UTFDataFormatException for text over 65535 encoded bytes, and
            // unboxing a null number throws NullPointerException; both arrive here after the
            // partial temporary file is deleted.
            throw e;
        }
        // Same rename, delete and retry sequence as copyFile.
        if (tmp.renameTo(file)) {
            return;
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
        if (tmp.renameTo(file)) {
            return;
        }
        //noinspection ResultOfMethodCallIgnored
        tmp.delete();
        throw new IOException("Cannot give the file its name: " + file);
    }

    public static void writeEntry(DataOutputStream out, String key, PrefValue value) throws IOException {
        int type = value.type;
        Object raw = value.value;
        // An unknown type still writes its type byte and key but no value bytes, which readValue
        // reads back as a null value.
        out.writeByte(type);
        out.writeUTF(key);
        switch (type) {
            case 1: {
                String s = type == 1 ? (String) raw : null;
                // writeUTF cannot encode null, hence the marker.
                out.writeUTF(s != null ? s : "__NULL__");
                break;
            }
            case 2:
                out.writeInt(type == 2 ? (Integer) raw : 0);
                break;
            case 3:
                out.writeLong(type == 3 ? (Long) raw : 0);
                break;
            case 4:
                out.writeFloat(type == 4 ? (Float) raw : 0);
                break;
            case 5:
                out.writeBoolean(type == 5 ? (Boolean) raw : false);
                break;
            case 6: {
                //noinspection unchecked
                Set<String> set = type == 6 ? (Set<String>) raw : null;
                // A null set is written with size 0, so it reads back as an empty set, not as
                // null.
                out.writeInt(set != null ? set.size() : 0);
                if (set != null) {
                    for (String s : set) {
                        out.writeUTF(s != null ? s : "__NULL__");
                    }
                }
                break;
            }
            default:
                PrefsLogger.log("A type that cannot be written: " + type);
                break;
        }
    }
}
