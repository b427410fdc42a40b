/*
 * The background step picks the content URI and the bucket columns from the media type, then
 * queries newest first. It either collects the chosen bucket's rows as BucketItems or groups every
 * row into BucketFolders keyed by bucket id, adding up their sizes. It sorts the result with the
 * comparator built by order() and returns an event object. onPostExecute, on the main thread,
 * posts that event to the default EventBus for the gallery to pick up.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * A gallery's MediaStore query (GalleryView). Without a folder it lists the buckets of the media
 * type (image and video folders; audio by artist or album) and posts BucketsLoaded; with a folder it
 * lists that bucket's items and posts ItemsLoaded. Items follow the gallery's sort pair and the item
 * filter, buckets its folder sort pair and the bucket filter (both a case-insensitive part of the name).
 */
public final class LoadMediaTask extends AsyncTask<LoadGalleryParams, Void, Object> {

    @Override
    protected Object doInBackground(LoadGalleryParams... args) {
        LoadGalleryParams p = args[0];
        Uri uri;
        String bucketColumn;
        String bucketNameColumn;
        boolean images = false;
        // Any type other than IMAGES or VIDEOS takes the audio branch; there the album or artist
        // column serves as both bucket id and bucket name, so audio buckets are grouped by that
        // text value.
        switch (p.getType()) {
            case IMAGES:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                bucketColumn = MediaStore.Images.Media.BUCKET_ID;
                bucketNameColumn = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
                images = true;
                break;
            case VIDEOS:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                bucketColumn = MediaStore.Video.Media.BUCKET_ID;
                bucketNameColumn = MediaStore.Video.Media.BUCKET_DISPLAY_NAME;
                break;
            default:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                bucketColumn = p.getAudioType() == GroupMode.ALBUM ? MediaStore.Audio.Media.ALBUM : MediaStore.Audio.Media.ARTIST;
                bucketNameColumn = bucketColumn;
                break;
        }
        // The projection always has eight columns; for videos and audio the last slot repeats _ID,
        // and index 7 is only read as an orientation when images is true.
        String[] projection = {
                MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE, bucketColumn, bucketNameColumn,
                images ? MediaStore.Images.Media.ORIENTATION : MediaStore.MediaColumns._ID};
        BucketFolder folder = p.getFolder();
        // With a folder, only rows whose bucket column equals the folder id are queried; for audio
        // that id is the album or artist name itself.
        String selection = folder == null ? null : bucketColumn + "=?";
        String[] selectionArgs = folder == null ? null : new String[]{folder.getId()};

        ArrayList<BucketItem> items = new ArrayList<>();
        LinkedHashMap<String, BucketFolder> buckets = new LinkedHashMap<>();
        String itemFilter = p.getFilterItems().toLowerCase(Locale.getDefault());
        String bucketFilter = p.getFilterBuckets().toLowerCase(Locale.getDefault());
        // try-with-resources closes the cursor after the loop; a null cursor from the resolver
        // ends the loop at once and gives an empty result.
        try (Cursor cursor = p.getContext().getContentResolver().query(uri, projection, selection, selectionArgs,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String url = cursor.getString(1);
                String name = cursor.getString(2);
                // Rows without a file path are skipped; a missing display name falls back to the
                // path's last segment, so "/sdcard/DCIM/a.jpg" is named "a.jpg".
                if (url == null) {
                    continue;
                }
                if (name == null) {
                    name = new java.io.File(url).getName();
                }
                long id = cursor.getLong(0);
                long date = cursor.getLong(3);
                long size = cursor.getLong(4);
                int orientation = images ? cursor.getInt(7) : 0;
                // In folder mode the row only needs the item filter, and the bucket columns are
                // never read.
                if (folder != null) {
                    if (name.toLowerCase(Locale.getDefault()).contains(itemFilter)) {
                        items.add(new BucketItem(name, url, id, date, size, orientation));
                    }
                    continue;
                }
                String bucketId = cursor.getString(5);
                String bucketName = cursor.getString(6);
                // Rows lacking a bucket id are gathered into one shared bucket, which is named by
                // its id when it has no name.
                if (bucketId == null) {
                    bucketId = "";
                }
                if (bucketName == null) {
                    bucketName = bucketId;
                }
                if (!bucketName.toLowerCase(Locale.getDefault()).contains(bucketFilter)) {
                    continue;
                }
                BucketFolder bucket = buckets.get(bucketId);
                // Rows come newest first, so a bucket's first row is its newest item and its
                // picture.
                if (bucket == null) {
                    bucket = new BucketFolder(bucketName, bucketId, url, id, date, 0, orientation);
                    buckets.put(bucketId, bucket);
                }
                // Each BucketFolder starts at size 0 and gains every matching row's size, so rows
                // of 2000 and 500 bytes give a bucket size of 2500.
                bucket.setSize(bucket.getSize() + size);
            }
        }
        if (folder != null) {
            // The true flag makes the comparator cast both sides to BucketItem; passing false here
            // would throw a ClassCastException.
            Collections.sort(items, order(p.getSortType(), p.getSortDirection(), true));
            return new ItemsLoaded(p.getType(), folder.getName(), new ArrayList<Object>(items));
        }
        // The LinkedHashMap keeps buckets in first-seen order, which is newest first.
        // Collections.sort is stable, so buckets whose keys compare equal keep that order.
        ArrayList<BucketFolder> list = new ArrayList<>(buckets.values());
        Collections.sort(list, order(p.getFolderSortType(), p.getFolderSortDirection(), false));
        return new BucketsLoaded(p.getType(), list);
    }

    /** Name order ignores case; size and count compare sizes, modified the dates. */
    private static Comparator<Object> order(SortField field, SortDirection direction, boolean items) {
        // SIZE and SUBCOUNT both compare the summed sizes, and any other field falls through to
        // the name comparison.
        Comparator<Object> comparator = (a, b) -> {
            switch (field) {
                case SIZE:
                case SUBCOUNT:
                    return Long.compare(items ? ((BucketItem) a).getSize() : ((BucketFolder) a).getSize(),
                            items ? ((BucketItem) b).getSize() : ((BucketFolder) b).getSize());
                case MODIFIED:
                    return Long.compare(items ? ((BucketItem) a).getDate() : ((BucketFolder) a).getDate(),
                            items ? ((BucketItem) b).getDate() : ((BucketFolder) b).getDate());
                default:
                    return (items ? ((BucketItem) a).getName() : ((BucketFolder) a).getName())
                            .compareToIgnoreCase(items ? ((BucketItem) b).getName() : ((BucketFolder) b).getName());
            }
        };
        // DESC reverses the whole comparator, so sizes 3 and 5 sort as 3, 5 ascending and as 5, 3
        // descending.
        return direction == SortDirection.DESC ? comparator.reversed() : comparator;
    }

    /** The gallery hears of the result on its main-thread subscriptions. */
    @Override
    protected void onPostExecute(Object event) {
        EventBus.getDefault().post(event);
    }
}
