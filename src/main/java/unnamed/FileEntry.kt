package unnamed

import android.content.Context
import java.util.UUID

/**
 * One file of a file operation: sourceFile goes into target, or into the folder made for its
 * parent folder (created maps a source folder's path to the folder made for it). CopyItem is the
 * folder kind.
 */
open class FileEntry(
    @JvmField val sourceFile: FileDirectory,
    @JvmField val parent: FileDirectory?,
    @JvmField val target: FileDirectory?,
    @JvmField val name: String?,
    @JvmField val created: LinkedHashMap<Any?, Any?>
) : FmTask() {
    @JvmField var enabled = true
    @JvmField var conflictResolved = false
    @JvmField var started = false
    @JvmField var status = -1
    private var copied = false

    /** The folder this entry goes into. */
    val targetFolder: FileDirectory?
        get() = (created[sourceFile.parentItem?.absolutePath] as FileDirectory?) ?: target

    /** The name it gets there: the new name given for the operation, else its own. */
    val targetName: String
        get() = if (created.containsKey(sourceFile.parentItem?.absolutePath) || name.isNullOrEmpty()) sourceFile.name else name

    /** The entry of the same name already in the target folder, or null. */
    val targetFile: FileDirectory?
        get() = targetFolder?.getChild(targetName)

    fun setStatus(status: Int) {
        this.status = status
    }

    /** Leaves this entry and everything under it out of the operation. */
    fun skip() {
        enabled = false
        for (child in children) child.skip()
    }

    open fun execute(host: Bookmarks, phase: OperationPhase, mode: OperationType, id: UUID?) {
        if (phase == OperationPhase.PHASE1) {
            if (mode == OperationType.DELETE) return
            val folder = targetFolder ?: return
            targetFile?.delete()
            val copy = folder.createFile(targetName) ?: return
            sourceFile.openInputStream()?.use { input ->
                copy.openOutputStream()?.use { output -> input.copyTo(output); copied = true }
            }
        } else if (mode != OperationType.COPY && (mode == OperationType.DELETE || copied)) {
            sourceFile.delete()
        }
    }

    override fun toString() = "FileEntry(${sourceFile.absolutePath})"
}
