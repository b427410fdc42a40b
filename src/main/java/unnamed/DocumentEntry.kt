/*
 * Wraps a storage-provider document, reached by its uri, as a FileSource. Reads, writes and
 * deletes all go through the context's content resolver. The name is resolved once, on first use,
 * and equality depends only on the uri.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import com.selvalix.tools.log.FaLog
import java.io.InputStream
import java.io.OutputStream

/**
 * A document of a storage provider, opened through its uri. The name is the one given, else the
 * provider's display name, else the last segment of the uri.
 */
class DocumentEntry(val context: Context, override val uri: Uri, private val givenName: String?) : FileSource {

    /**
     * lazy runs the provider query at most once, on the first read of name.
     */
    override val name: String by lazy {
        givenName ?: queryName() ?: uri.lastPathSegment ?: ""
    }

    private fun queryName(): String? {
        try {
            // use closes the cursor. A null cursor or an empty result falls through to null, so
            // the uri's last segment is used instead.
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) return it.getString(0)
            }
        } catch (e: Exception) {
            // Any failure is only logged; the name then falls back as if the provider had none.
            FaLog.warn("Cannot read the name of {}.", uri, e)
        }
        return null
    }

    override fun openInputStream(): InputStream? = context.contentResolver.openInputStream(uri)

    /**
     * Mode "wt" truncates, so a write replaces the document's old content rather than overwriting
     * its start.
     */
    override fun openOutputStream(): OutputStream? = context.contentResolver.openOutputStream(uri, "wt")

    override fun delete(): Boolean {
        return try {
            DocumentsContract.deleteDocument(context.contentResolver, uri)
        } catch (e: Exception) {
            // A failed delete is reported as false rather than thrown.
            FaLog.warn("Cannot delete {}.", uri, e)
            false
        }
    }

    /**
     * Two entries with the same uri are equal even when they were given different names.
     */
    override fun equals(other: Any?): Boolean = other is DocumentEntry && other.uri == uri

    override fun hashCode(): Int = uri.hashCode()
}
