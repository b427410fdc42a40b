package unnamed;

import android.content.Context;

/**
 * A lookup of the file item for a target (a Uri, a File or a path string) that TaskRunner2 kind 3
 * runs off the main thread; the result is a copy carrying the found item, or null when none.
 */
public final class ItemLookupTask {
    public final Context context;
    public final Object target;
    public final StorageVolumeProvider volumeProvider;
    public final FileItemFactory documentFactory;
    public final FileItemFactory fileFactory;
    public final FileDirectory item;

    public ItemLookupTask(Context context, Object target, StorageVolumeProvider volumeProvider, FileItemFactory documentFactory, FileItemFactory fileFactory, FileDirectory item) {
        this.context = context;
        this.target = target;
        this.volumeProvider = volumeProvider;
        this.documentFactory = documentFactory;
        this.fileFactory = fileFactory;
        this.item = item;
    }
}
