package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri

/** Reads single columns of a storage-provider document. */
object DocumentsUtils {

    /** The column's value as a string, or null when the document or the column has none. */
    @JvmStatic
    fun queryForString(context: Context, uri: Uri, column: String): String? {
        var c: Cursor? = null
        return try {
            c = context.contentResolver.query(uri, arrayOf(column), null, null, null)
            if (c != null && c.moveToFirst() && !c.isNull(0)) c.getString(0) else null
        } catch (e: Exception) {
            null
        } finally {
            c?.close()
        }
    }
}

/** Whether the document (a Bookmarks in its document role) is still there. */
fun Bookmarks.exists(): Boolean =
    DocumentsUtils.queryForString(context as Context, data as Uri, "document_id") != null

/** Removes the document from its provider. */
fun Bookmarks.deleteDocument(): Boolean =
    android.provider.DocumentsContract.deleteDocument((context as Context).contentResolver, data as Uri)

/** The child document named name, or null. */
fun Bookmarks.findChildByName(name: String): Bookmarks? =
    listChildren().firstOrNull { it.name == name }
