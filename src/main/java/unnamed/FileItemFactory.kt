package unnamed

import android.content.Context
import android.net.Uri

/**
 * Makes the file-list items of storage-provider documents (DocumentFileItem) with the browser's
 * options, and finds the item of a saved "fa-content://" url.
 */
class FileItemFactory(val context: Context, val options: AdState, val kind: Byte) {

    fun create(document: Bookmarks): DocumentFileItem = DocumentFileItem(this, context, document)

    /** The item of a document or tree uri granted to the app. */
    fun fromUri(uri: Uri): DocumentFileItem = create(Bookmarks.forTreeUri(context, uri))

    fun fromPath(path: String): DocumentFileItem = fromUri(Uri.parse(path))

    /** The item of an "fa-content://" url, or null for another scheme. */
    fun fromUrl(url: String): DocumentFileItem? {
        if (!url.startsWith("fa-content://")) return null
        return fromPath(url.substring("fa-content://".length))
    }
}
