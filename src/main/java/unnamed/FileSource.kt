package unnamed

import android.net.Uri
import java.io.InputStream
import java.io.OutputStream

/**
 * One document a viewer or editor window pages through (FolderPager): a plain file, a document of
 * a storage provider or a bare uri.
 */
interface FileSource {

    val uri: Uri

    val name: String

    val isDirectory: Boolean
        get() = false

    val exists: Boolean
        get() = true

    fun openInputStream(): InputStream?

    fun openOutputStream(): OutputStream?

    fun delete(): Boolean = false

    /**
     * Sources that do not say otherwise take no writes.
     */
    fun isReadOnly(): Boolean = true
}
