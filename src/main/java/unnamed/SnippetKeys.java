package unnamed;

import com.selvalix.android.flapps.apps.support.Snippets;

/**
 * The key that names a snippet in launch data: the SHA-1 of its label (a null label as "").
 */
public final class SnippetKeys {
    public static String of(Snippets.Item item) {
        String label = item.getLabel();
        return StorageUtils.sha1Hex(label == null ? "" : label);
    }
}
