// Stand-in for the device's media store (MediaStore, authority media), which Robolectric lacks: it indexes the image, video and audio files (playlist files aside) under the folder that the host gives for the device's storage, afresh at every query, so a file added or deleted shows or goes. Each row has the id, the file's path, name, date modified (seconds), size and mime type; the bucket is the file's folder (id and name), an image's orientation comes from its EXIF data, and an audio file's album is its folder and its artist unknown, as the platform's scanner gives for untagged files. Queries on external/images|video|audio/media honour the selection and sort given, with no thumbnails. A document provider's scan calls are answered with nothing to do. TestDataFolder (the start command's and the tests' data folder) registers it.
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.ExifInterface;
import android.media.MediaFile;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaProvider extends ContentProvider {
    /** The folder that stands for the device's storage. */
    public File storage;
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT, date_modified INTEGER, _size INTEGER, mime_type TEXT, bucket_id TEXT, bucket_display_name TEXT, orientation INTEGER, album TEXT, artist TEXT)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        scan();
        // external/<images|video|audio>/media[/<id>]: the files of that kind.
        List<String> all = new ArrayList<>(args == null ? List.of() : Arrays.asList(args));
        String where = (selection == null ? "" : "(" + selection + ") AND ") + "mime_type LIKE ?";
        all.add(uri.getPathSegments().get(1).replace("images", "image") + "/%");
        if (uri.getPathSegments().size() > 3) {
            where += " AND _id = ?";
            all.add(uri.getLastPathSegment());
        }
        return db.query("files", projection, where, all.toArray(new String[0]), null, null, sort);
    }

    /** Drops the rows of files gone, then adds or refreshes one row per media file under storage. */
    private void scan() {
        try (Cursor known = db.query("files", new String[] {"_data"}, null, null, null, null, null)) {
            while (known.moveToNext()) {
                if (!new File(known.getString(0)).isFile()) {
                    db.delete("files", "_data = ?", new String[] {known.getString(0)});
                }
            }
        }
        if (storage != null) {
            scan(storage);
        }
    }

    private void scan(File folder) {
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            String mime = MediaFile.getMimeTypeForFile(file.getName());
            boolean image = MediaFile.isImageMimeType(mime);
            // Playlist files (audio/x-mpegurl and the like) are not media rows.
            if ((image || MediaFile.isVideoMimeType(mime) || MediaFile.isAudioMimeType(mime))
                    && !MediaFile.isPlayListMimeType(mime)) {
                ContentValues row = new ContentValues();
                row.put("_data", file.getAbsolutePath());
                row.put("_display_name", file.getName());
                row.put("date_modified", file.lastModified() / 1000);
                row.put("_size", file.length());
                row.put("mime_type", mime);
                row.put("bucket_id", String.valueOf(folder.getAbsolutePath().toLowerCase().hashCode()));
                row.put("bucket_display_name", folder.getName());
                row.put("orientation", image ? orientation(file) : 0);
                row.put("album", folder.getName());
                row.put("artist", MediaStore.UNKNOWN_STRING);
                if (db.update("files", row, "_data = ?", new String[] {file.getAbsolutePath()}) == 0) {
                    db.insert("files", null, row);
                }
            }
        }
    }

    private static int orientation(File file) {
        // Read as a plain stream: from a path, ExifInterface would ask the media store for the file.
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** No type, so no thumbnail: the host's image decoder aborts the process off the main thread; the gallery shows its icon. */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A document provider's scan request: the next query reads the folder afresh anyway. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return new Bundle();
    }

    /** The app only reads the media store. */
    @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException(); }
    @Override public int delete(Uri uri, String selection, String[] args) { throw new UnsupportedOperationException(); }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { throw new UnsupportedOperationException(); }
}
