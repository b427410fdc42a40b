package unnamed

import android.net.Uri
import java.io.InputStream
import java.io.OutputStream

/**
 * One entry of a location the file manager, the pickers and the backups list: a folder or a file
 * on the file system (FileSystemItem) or in a storage provider (DocumentFileItem). accepted and
 * matchedTypes are filled by AppHelpers.applyFileTypeFilter; sortFields are the fields besides the
 * name its listing can be sorted by.
 */
abstract class FileDirectory {
    @JvmField
    var accepted = true
    @JvmField
    val matchedTypes = ArrayList<PickerMode>()
    @JvmField
    val sortFields = ArrayList<SortField2>()
    @JvmField
    var readOnly = false
    @JvmField
    var id = 0

    abstract val name: String

    open val displayName: String
        get() = name

    /** fa-file://... or fa-content://..., the form a location is saved and reopened in. */
    abstract val url: String

    abstract val absolutePath: String

    abstract val uri: Uri?

    abstract val type: LocationType

    open val isDirectory: Boolean
        get() = matchedTypes.contains(PickerMode.FOLDER)

    abstract val extension: String

    abstract val size: Long

    abstract val lastModified: Long

    open val folderCount: Int
        get() = 0

    open val fileCount: Int
        get() = 0

    abstract val parentItem: FileDirectory?

    /** The parent as the ".." entry of a listing (marked PickerMode.UP), or null. */
    abstract val upDirectory: FileDirectory?

    open fun exists(): Boolean = true

    abstract fun hasChild(name: String): Boolean

    abstract fun getChild(name: String): FileDirectory?

    abstract fun listChildren(): ArrayList<FileDirectory>

    abstract fun createFolder(name: String): FileDirectory?

    abstract fun createFile(name: String): FileDirectory?

    abstract fun rename(newName: String): RenameResult

    abstract fun delete(): Boolean

    abstract fun openInputStream(): InputStream?

    abstract fun openOutputStream(): OutputStream?
}
