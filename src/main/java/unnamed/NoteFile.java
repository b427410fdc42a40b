package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A file or folder of the app's data folder (notes, todos, counters, ...). The location is its path
 * relative to the data folder, such as "notes/note_5-42.txt"; APPDATA and the pinned note store it.
 * Nothing is created on disk until a stream is written: openOutputStream makes the missing parent
 * folders. close() closes the streams this file opened.
 */
public class NoteFile {

    public final File file;
    public final String location;
    protected InputStream input;
    protected OutputStream output;

    public NoteFile(File file, String location) {
        this.file = file;
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return file.getName();
    }

    public String getDisplayName() {
        return file.getName();
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public Uri getUri() {
        return Uri.fromFile(file);
    }

    public boolean exists() {
        return file.exists();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean canWrite() {
        // An existing file answers for itself; a folder that is not there yet is made first, so a
        // fresh location can be written.
        return (file.isFile() || file.isDirectory() || file.mkdirs()) && file.canWrite();
    }

    public long lastModified() {
        return file.lastModified();
    }

    public long length() {
        return file.length();
    }

    public boolean delete() {
        return file.delete();
    }

    public boolean mkdirs() {
        return file.mkdirs();
    }

    public NoteFile getParent() {
        int slash = location.lastIndexOf('/');
        return new NoteFile(file.getParentFile(), slash < 0 ? "" : location.substring(0, slash));
    }

    public NoteFile child(String name) {
        return new NoteFile(new File(file, name), location.isEmpty() ? name : location + "/" + name);
    }

    /**
     * The files and folders inside this folder; empty when it is not a folder.
     */
    public ArrayList<NoteFile> listFiles() {
        ArrayList<NoteFile> result = new ArrayList<>();
        File[] children = file.listFiles();
        if (children != null) {
            for (File f : children) {
                result.add(child(f.getName()));
            }
        }
        return result;
    }

    public synchronized InputStream openInputStream() throws IOException {
        input = new FileInputStream(file);
        return input;
    }

    public synchronized OutputStream openOutputStream() throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        output = new FileOutputStream(file);
        return output;
    }

    public synchronized void close() throws IOException {
        try {
            if (input != null) {
                input.close();
            }
        } finally {
            input = null;
            if (output != null) {
                output.close();
            }
            output = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NoteFile && ((NoteFile) o).file.equals(file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    @Override
    public String toString() {
        return location;
    }
}
