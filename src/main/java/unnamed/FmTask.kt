package unnamed

/** A step of a file operation that holds further steps: the whole operation (FmRoot) or a folder (CopyItem). */
open class FmTask {
    @JvmField
    val children = ArrayList<FileEntry>()
}
