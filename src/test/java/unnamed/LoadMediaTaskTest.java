/*
 * Checks that LoadMediaTask turns media store rows into folders and into the items of one folder.
 * Pictures is registered under the media store authority, so the task's queries read its three
 * fixed rows. params builds each request, and doInBackground is called directly on the test
 * thread. It returns the folder list when no folder is given and that folder's items when one is.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMediaTaskTest {

    /** Three pictures, newest first: two in Camera, one in Screenshots. */
    public static final class Pictures extends ContentProvider {
        /**
         * Each row is matched by position against the projection the task asks for, so
         * MatrixCursor.addRow needs exactly eight columns in this order. Going by the assertions,
         * the fifth value is the size (Camera totals 10 + 20 = 30), the sixth the folder id, the
         * seventh the folder name and the last the orientation.
         */
        static final Object[][] ROWS = {
                {3L, "/sdcard/DCIM/cat.jpg", "cat.jpg", 300L, 10L, "c", "Camera", 90},
                {2L, "/sdcard/Shots/s.png", "s.png", 200L, 5L, "s", "Screenshots", 0},
                {1L, "/sdcard/DCIM/dog.jpg", "dog.jpg", 100L, 20L, "c", "Camera", 0},
        };

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                // Only the first selection argument is used, compared with the folder id.
                // Selection text and sort order are ignored, so rows always come back in array
                // order, and with no arguments every row is returned.
                if (args == null || args[0].equals(row[5])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Every request uses IMAGES, ARTIST and name sorting both ways. Going by the assertions below,
     * the descending pair orders items (dog.jpg before cat.jpg) and the ascending pair orders
     * folders (Camera before Screenshots).
     */
    private static LoadGalleryParams params(BucketFolder folder, String itemFilter, String bucketFilter) {
        return new LoadGalleryParams(RuntimeEnvironment.getApplication(), BucketType.IMAGES, GroupMode.ARTIST,
                itemFilter, bucketFilter, folder, SortField.NAME, SortDirection.DESC, SortField.NAME, SortDirection.ASC);
    }

    @Test
    public void foldersGroupTheirPicturesAndFollowTheFolderSortAndItemsTheItemSortAndFilter() {
        // Registers Pictures for the media store authority so the task's content resolver queries
        // reach it.
        Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);

        // doInBackground runs synchronously here; with no folder the result is the folder list,
        // hence the cast.
        BucketsLoaded buckets = (BucketsLoaded) new LoadMediaTask().doInBackground(params(null, "", ""));
        assertEquals(2, buckets.getBuckets().size());
        BucketFolder camera = buckets.getBuckets().get(0);
        assertEquals("Camera", camera.getName());
        // The newest picture stands for its folder; the sizes add up.
        assertEquals("/sdcard/DCIM/cat.jpg", camera.getFirstImageUrl());
        assertEquals(90, camera.getFirstImageOrientation());
        // 30 is 10 + 20, the fifth values of cat.jpg and dog.jpg.
        assertEquals(30L, camera.getSize());

        // The folder filter "SHOT" keeps "Screenshots" although the case differs, and drops
        // Camera.
        BucketsLoaded shots = (BucketsLoaded) new LoadMediaTask().doInBackground(params(null, "", "SHOT"));
        assertEquals("Screenshots", shots.getBuckets().get(0).getName());
        assertEquals(1, shots.getBuckets().size());

        // Passing the Camera folder switches the result to its items; only its two rows come back.
        ItemsLoaded items = (ItemsLoaded) new LoadMediaTask().doInBackground(params(camera, "", ""));
        assertEquals("Camera", items.getTitle());
        assertEquals(2, items.getItems().size());
        assertEquals("dog.jpg", ((BucketItem) items.getItems().get(0)).getName());

        // The item filter "Cat" keeps only cat.jpg, the row with id 3, again regardless of case.
        ItemsLoaded cats = (ItemsLoaded) new LoadMediaTask().doInBackground(params(camera, "Cat", ""));
        assertEquals(1, cats.getItems().size());
        assertEquals(3L, ((BucketItem) cats.getItems().get(0)).getId());
    }
}
