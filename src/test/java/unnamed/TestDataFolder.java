package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.DocumentsContract.Root;

import com.android.internal.content.FileSystemProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.robolectric.Robolectric;

/**
 * Test support, not a test: gives the app a data folder in the state the tutorial's folder choice
 * leaves. A documents provider over a temporary folder (the platform's FileSystemProvider) stands for
 * the system's storage; the app holds a persisted read and write grant on its tree and stores the
 * tree through StorageUtils.saveDataFolderUri, as ActivityTutorial does.
 */
public final class TestDataFolder {

    public static final String AUTHORITY = "com.selvalix.test.documents";

    private static File root;
    private static Provider documents;

    /** Makes the folder and stores it as the app's data folder; returns the folder on disk. */
    public static File give(Context context) throws Exception {
        root = Files.createTempDirectory("fa-data").toFile();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        documents = new Provider();
        documents.attachInfo(context, info);
        Robolectric.buildContentProvider(Host.class).create(AUTHORITY);
        // The device's media store indexes the folder (the provider has it scan each document it makes or deletes).
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY).get().storage = root;
        Uri tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root:");
        context.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        StorageUtils.clearState();
        StorageUtils.saveDataFolderUri(context, tree, null);
        for (int i = 0; i < 200 && StorageUtils.loadDataFolderUriString(context) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StorageUtils.clearState();
        return root;
    }

    /**
     * Robolectric's ContentResolver asks a provider in the old five-argument query form, which
     * DocumentsProvider refuses; this host hands every call to the documents provider in its own form.
     */
    public static class Host extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return documents.query(uri, projection, ContentResolver.createSqlQueryBundle(selection, args, sortOrder), null);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = documents.call(method, arg, extras);
            return out == null ? new Bundle() : out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return documents.openFile(uri, mode);
        }

        @Override
        public String getType(Uri uri) {
            return documents.getType(uri);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    /** The platform's file-system documents provider over the temporary folder, ids "root:<path>". */
    public static class Provider extends FileSystemProvider {

        @Override
        public boolean onCreate() {
            onCreate(new String[] {DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_MIME_TYPE,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_LAST_MODIFIED,
                    DocumentsContract.Document.COLUMN_FLAGS, DocumentsContract.Document.COLUMN_SIZE});
            return true;
        }

        @Override
        protected File getFileForDocId(String docId, boolean visible) throws FileNotFoundException {
            return new File(root, docId.substring(5));
        }

        @Override
        protected String getDocIdForFile(File file) {
            String path = file.getAbsolutePath().substring(root.getAbsolutePath().length());
            return "root:" + (path.startsWith("/") ? path.substring(1) : path);
        }

        @Override
        protected Uri buildNotificationUri(String docId) {
            return DocumentsContract.buildChildDocumentsUri(AUTHORITY, docId);
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            MatrixCursor roots = new MatrixCursor(new String[] {Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID,
                    Root.COLUMN_FLAGS, Root.COLUMN_TITLE});
            roots.addRow(new Object[] {"root", "root:", Root.FLAG_SUPPORTS_CREATE | Root.FLAG_SUPPORTS_IS_CHILD, "Test"});
            return roots;
        }
    }
}
