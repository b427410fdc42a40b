/*
 * Adapts a local java.io.File to the FileSource interface, so callers can read, write, delete and
 * name it the same way as other sources. The uri is rebuilt with Uri.fromFile on each access, and
 * equality and hashing depend on the file alone.
 */
package unnamed

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class ContentFile(context: Context, val file: File) : FileSource {

    val lazyValue = lazy(LambdaSwitch(15, this))

    override val uri: Uri
        get() = Uri.fromFile(file)

    override fun delete(): Boolean {
        return file.delete()
    }

    override fun isReadOnly(): Boolean {
        return false
    }

    override fun openInputStream(): InputStream {
        return FileInputStream(file)
    }

    /**
     * FileOutputStream without the append flag truncates an existing file, so each write replaces
     * its whole content.
     */
    override fun openOutputStream(): OutputStream {
        return FileOutputStream(file)
    }

    override val name: String
        get() = file.name

    override fun hashCode(): Int {
        return file.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContentFile
        if (file != other.file) return false
        return true
    }

}
