/*
 * Wraps a java.io.File as a FileDirectory entry for local storage, and passes existence, rename,
 * delete, streams, timestamps and listing through to the File. Each related entry, whether child,
 * parent or newly created item, comes from the provider's getVolume rather than being built here.
 * Folder and file totals are computed together by one recursive walk on the first read of either
 * count and are then kept. The display name is cached on its first read. Equality and hash depend
 * only on the wrapped File.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.selvalix.tools.log.FaLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class FileSystemItem(val factory: StorageVolumeProvider, context: Context, val file: File, readOnly: Boolean) : FileDirectory() {
    /**
     * Totals filled by countItems; they hold meaningful values only after countsComputed is set.
     */
    var folderTotal = 0
    var fileTotal = 0
    var cachedName: String? = null
    /**
     * Set on the first read of folderCount or fileCount; nothing here clears it, so later changes
     * on disk don't update the totals.
     */
    var countsComputed = false

    init {
        sortFields.addAll(arrayOf(SortField2.SIZE, SortField2.MODIFIED, SortField2.SUBCOUNT))
        this.readOnly = readOnly
        // listFiles() is non-null only for a directory that can be listed, so the last argument
        // tells whether this entry is a listable folder.
        AppHelpers.applyFileTypeFilter(
            this,
            factory.settings, file.isDirectory,
            file.name, file.listFiles() != null
        )
    }

    override val absolutePath: String
        get() = file.absolutePath

    override fun rename(to: String): RenameResult {
        // Keeps the same parent folder; the wrapped file still points to the old path afterwards,
        // and any failure maps to the generic error.
        return if (file.renameTo(File(file.parentFile, to))) RenameResult.OK else RenameResult.CANNOT_RENAME__UNKNOWN_ERROR
    }

    /**
     * The root itself isn't counted as a folder. Example: a root holding a.txt and sub/ with b.txt
     * and c.txt gives folderTotal 1 and fileTotal 3. Directories that can't be listed are counted
     * but not entered.
     */
    private fun countItems(file: File, root: Boolean) {
        if (file.isDirectory) {
            if (!root) {
                folderTotal++
            }
            val children = file.listFiles()
            if (children != null) {
                for (child in children) {
                    countItems(child, false)
                }
            }
        } else {
            fileTotal++
        }
    }

    override fun hasChild(name: String): Boolean {
        return File(file, name).exists()
    }

    override fun createFolder(name: String): FileDirectory {
        return File(file, name).also {
            // mkdirs also creates missing parents; its result is ignored, so the returned entry
            // may not exist on disk.
            it.mkdirs()
        }.let {
            factory.getVolume(it, false)
        }
    }

    override fun createFile(name: String): FileDirectory? {
        return File(file, name).also {
            it.createNewFile()
        }.let {
            factory.getVolume(it, false)
        }
    }

    override val upDirectory: FileDirectory?
        get() {
            // listFiles() is also null for plain files, so a file entry has no up directory;
            // neither do the filesystem root and folders that can't be listed.
            return if (file.absolutePath == "/" || file.parentFile == null || file.listFiles() == null || file.parentFile.listFiles() == null) {
                null
            } else {
                factory.getVolume(file.parentFile, false).also {
                    it.matchedTypes.addAll(arrayOf(PickerMode.UP))
                }
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance is never equal.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as FileSystemItem
        if (file != that.file) return false
        return true
    }

    override fun delete(): Boolean {
        try {
            return file.delete()
        } catch (e: Exception) {
            FaLog.warn("Cannot delete document.", e)
        }
        return false
    }

    override fun exists(): Boolean {
        return file.exists()
    }

    override fun getChild(id: String): FileDirectory? {
        val file2 = File(file, id)
        return if (file2.exists()) {
            factory.getVolume(file2, false)
        } else null
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    override val lastModified: Long
        get() = file.lastModified()

    override val extension: String
        get() {
            // Splits at the last dot, so "a.tar.gz" gives "gz". A name with no dot gives "".
            val pos = name.lastIndexOf(".")
            return if (pos != -1) {
                name.substring(pos + 1)
            } else ""
        }

    override fun openInputStream(): InputStream? {
        // Null for directory entries and for missing files.
        return if (!isDirectory && file.exists()) FileInputStream(file) else null
    }

    override val displayName: String
        get() {
            if (cachedName == null) {
                var name: String = file.name
                val roots = factory.roots
                // Only a root entry whose path contains /emulated/ or starts with /storage/, /mnt/
                // or /media/ is relabelled through concat3 from "SDcard (", the label and ")". A
                // folder named 0 gives the label internal; every other entry keeps its plain file
                // name.
                if (roots != null) {
                    val cached =
                        roots.firstOrNull { (it as FileSystemItem).file == file }
                    if (cached != null) {
                        val absolutePath: String = file.absolutePath
                        val label = if (name == "0") "internal" else name
                        if (absolutePath.contains("/emulated/") ||
                            absolutePath.startsWith("/storage/") ||
                            absolutePath.startsWith("/mnt/") ||
                            absolutePath.startsWith("/media/")
                        ) {
                            name = concat3(
                                "SDcard (",
                                label,
                                ")"
                            )
                        }
                    }
                }
                cachedName = name
            }
            return cachedName ?: file.name
        }

    override fun openOutputStream(): OutputStream? {
        // FileOutputStream creates the file if it is absent and truncates it otherwise.
        return if (!isDirectory) FileOutputStream(file) else null
    }

    override val parentItem: FileDirectory?
        get() {
            return if (file.absolutePath == "/") {
                null
            } else factory.getVolume(file.parentFile, false)
        }

    override val size: Long
        get() {
            // Uses the entry's own directory flag, then checks the disk: a directory that vanished
            // or became a file throws IllegalArgumentException. Otherwise it sums the lengths of
            // every regular file beneath it.
            return if (isDirectory) {
                if (!file.exists()) {
                    throw IllegalArgumentException("$file does not exist")
                }
                if (!file.isDirectory) {
                    throw IllegalArgumentException("$file is not a directory")
                }
                file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
            } else file.length()
        }

    override val folderCount: Int
        get() {
            if (!countsComputed) {
                countsComputed = true
                folderTotal = 0
                // Both totals restart at zero before the walk fills them.
                fileTotal = folderTotal
                countItems(file, true)
            }
            return folderTotal
        }

    override val fileCount: Int
        get() {
            if (!countsComputed) {
                countsComputed = true
                folderTotal = 0
                fileTotal = folderTotal
                countItems(file, true)
            }
            return fileTotal
        }

    override val name: String
        get() = file.name

    override fun toString(): String {
        return "FasFilesystemItem(path=$file)"
    }

    override val type: LocationType
        get() = LocationType.FILESYSTEM

    override val uri: Uri?
        get() = Uri.fromFile(file)

    override fun listChildren(): ArrayList<FileDirectory> {
        val result = ArrayList<FileDirectory>()
        val children = file.listFiles()
        if (children != null) {
            for (child in children) {
                result.add(factory.getVolume(child, false))
            }
        }
        return result
    }

    override val url: String
        get() = StringUtils.concat("fa-file://", file.absolutePath)

}
