package unnamed

import android.content.Context
import java.io.File

/** The entries of a FileBrowser's location list, and the folders of its storage roots. */
object FileItems {

    /** The locations to list, in their order. */
    @JvmStatic
    fun build(context: Context, options: AdState, locations: List<*>?): ArrayList<FileDirectory> {
        val items = ArrayList<FileDirectory>()
        locations?.forEach { if (it is FileDirectory) items.add(it) }
        return items
    }

    /** The folders of the file-system roots among roots. */
    @JvmStatic
    fun listRoots(roots: List<*>?): List<File> =
        roots?.mapNotNull { (it as? FileSystemItem)?.file } ?: emptyList()
}
