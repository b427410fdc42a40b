package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;

/**
 * Where the app keeps its files. Documents (notes, todos, counters, paints, ...) are NoteFiles in
 * the data folder: the folder the user chose (a SAF tree) when it is ready, else the app's external
 * files folder (its files folder when there is no external one). Internal data (configs, myapps, shortcuts, history, ...) are plain files in folders of the
 * app's files folder, where the preferences keep configs.
 */
public class FileUtils {

    /**
     * The root of the data folder: the folder the user chose, once it is ready.
     */
    public static NoteFile getRootFolder(Context context) {
        Uri tree = StorageUtils.isDataFolderReady(context) ? StorageUtils.getDataFolderUri(context) : null;
        if (tree != null) {
            return new SafDocumentFile(context, tree, null, null, DocumentsContract.getTreeDocumentId(tree));
        }
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return new NoteFile(root, "");
    }

    /**
     * A folder of the data folder, such as "notes".
     */
    public static NoteFile getDocument(Context context, String dir) {
        return getRootFolder(context).child(dir);
    }

    /**
     * A file of a folder of the data folder. Nothing is created until the file is written.
     */
    public static NoteFile createFile(Context context, String dir, String name) {
        return getDocument(context, dir).child(name);
    }

    /**
     * The file at a location of the data folder, such as "notes/note_5-42.txt".
     */
    public static NoteFile resolve(Context context, String location) {
        return getDocument(context, location);
    }

    /**
     * A folder of internal data, such as "configs".
     */
    public static File getLocalFile(Context context, String dir) {
        return new File(context.getFilesDir(), dir);
    }

    /**
     * A file of a folder of internal data; the folder is made when missing.
     */
    public static File getFile(Context context, String dir, String name) {
        File folder = getLocalFile(context, dir);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    /**
     * The last part of a path or location: "notes/a.txt" gives "a.txt".
     */
    public static String fileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
