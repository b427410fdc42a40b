/*
 * FileSource over a Uri that always reports an existing file that is not a directory. It takes its
 * name from the Uri path, or an empty string when the path is null, reads as an empty stream and
 * writes into an in-memory buffer.
 */
package unnamed

import android.net.Uri
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

class UriDocumentFile(override val uri: Uri): FileSource {

    override val isDirectory: Boolean
        get() = false

    override val exists: Boolean
        get() = true

    override val name: String by lazy {
        uri.path ?: ""
    }

    override fun openInputStream(): InputStream = ByteArrayInputStream(ByteArray(0))

    override fun openOutputStream(): OutputStream = ByteArrayOutputStream()

    /**
     * Equality and hashCode both rest on the Uri alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UriDocumentFile

        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }
}
