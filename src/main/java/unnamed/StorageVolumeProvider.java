/*
 * Builds the list of storage volumes the app can reach and answers read-only questions for files
 * on them. getVolumes starts from the primary external storage when it is available and adds the
 * root of each app-specific external files directory that is not already listed. It then probes
 * each volume for writability and caches the result in volumes. getVolume wraps any file in a
 * FileSystemItem, takes the read-only flag from the first cached volume whose path prefixes the
 * file's path, and fills the cache on first use.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class StorageVolumeProvider extends StorageProvider {


    public ArrayList volumes;

    @Override
    public final List getVolumes() {
        ArrayList list = new ArrayList();

        File storageDir;
        label112: {
            String storageState = Environment.getExternalStorageState();
            if (storageState != null) {


                // Switching on hashCode and then calling equals picks the matching state string;
                // shared, mounted and mounted_ro all use the primary directory, while any other or
                // null state leaves it null.
                switch(storageState.hashCode()) {
                    case -903566235:
                        if (storageState.equals("shared")){
                            storageDir = Environment.getExternalStorageDirectory();
                            break label112;
                        }
                        break;
                    case 1242932856:
                        if (storageState.equals("mounted")){
                            storageDir = Environment.getExternalStorageDirectory();
                            break label112;
                        }
                        break;
                    case 1299749220:
                        if (storageState.equals("mounted_ro")){
                            storageDir = Environment.getExternalStorageDirectory();
                            break label112;
                        }
                }
            }

            storageDir = null;
        }

        if(storageDir != null){
            // Passing root as true skips the volume lookup in getVolume, which keeps this call
            // from recursing back into getVolumes.
            list.add(getVolume(storageDir, true));
        }

        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir != null) {

                String absolutePath = dir.getAbsolutePath();
                // Splitting at /Android/ leaves the volume root first:
                // /storage/emulated/0/Android/data/pkg/files gives /storage/emulated/0 and
                // data/pkg/files, and segments[0] is /storage/emulated/0.
                List<String> parts = new Regex("/Android/").split(absolutePath, 0);
                Collection trimmed;
                trim: {
                    // Trailing empty parts are dropped by keeping everything up to the last
                    // non-empty one.
                    if (!parts.isEmpty()) {
                        ListIterator<String> partIterator = parts.listIterator(parts.size());
                        while (partIterator.hasPrevious()) {
                            if (partIterator.previous().length() != 0) {
                                trimmed = CollectionsKt.take(parts, partIterator.nextIndex() + 1);
                                break trim;
                            }
                        }
                    }
                    trimmed = CollectionsKt.emptyList();
                }
                String[] segments = (String[]) trimmed.toArray(new String[0]);

                File root = new File(segments[0]);
                Iterator iterator = list.iterator();

                FileDirectory existing;
                while (true) {
                    if (!iterator.hasNext()) {
                        existing = null;
                        break;
                    }

                    FileDirectory candidate = (FileDirectory) iterator.next();
                    String path = candidate.getAbsolutePath();
                    String rootPath = root.getAbsolutePath();

                    // A root already in the list, compared by exact absolute path, is not added
                    // again, so the primary storage is not listed twice when a files directory
                    // lies on it.
                    if (!StringsKt.equals(path, rootPath, false)) {
                        continue;
                    }

                    existing = candidate;
                    break;
                }
                if (existing == null) {
                    list.add(getVolume(root, true));
                }
            }
        }

        // a volume stays read-only unless a test file can be created on it
        for (FileDirectory item : (ArrayList<FileDirectory>) list) {
            FileSystemItem fs = (FileSystemItem) item;

            File testFileCreate = new File(fs.getFile(), ".fa-creating-test");
            // Only a completed create-and-delete clears the flag, and any exception leaves the
            // volume read-only. createNewFile returning false for an existing file still counts as
            // writable.
            fs.readOnly = true;
            try {
                testFileCreate.createNewFile();
                testFileCreate.delete();
                fs.readOnly = false;
            } catch (Exception e) {
                ;
            }
        }

        this.volumes = list;
        return (List)list;
    }

    public final FileSystemItem getVolume(File file, boolean root) {


        boolean readOnly = false;
        // Roots always come back writable here; getVolumes sets their real flag afterwards through
        // its probe.
        if (!root) {
            if (this.volumes == null) {
                this.getVolumes();
            }

            ArrayList known = this.volumes;
            Object match;
            if (known != null) {
                Iterator iterator = ((Iterable)known).iterator();

                do {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }

                    Object next = iterator.next();
                    FileDirectory candidate = (FileDirectory)next;
                    String path = file.getAbsolutePath();
                    String candidatePath = ((FileSystemItem)candidate).getFile().getAbsolutePath();
                    // Matching is a case-sensitive string prefix test in list order, so
                    // /storage/emulated/0/Download inherits the flag of /storage/emulated/0.
                    if (!StringsKt.startsWith(path, candidatePath, false)) {
                        continue;
                    }

                    match = next;
                    break;
                } while(true);

                match = (FileDirectory)match;
            } else {
                match = null;
            }

            if (match != null) {
                readOnly = ((FileDirectory)match).readOnly;
            }
        }

        return new FileSystemItem(this, this.context, file, readOnly);
    }

    public StorageVolumeProvider(Context context, AdState state) {
        super(context, state);
    }



}
