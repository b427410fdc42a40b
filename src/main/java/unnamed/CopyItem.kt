package unnamed

import java.util.UUID

/** A folder of a file operation: PHASE1 makes (or reuses) its folder in the target, which its children go into. */
class CopyItem(sourceFile: FileDirectory, parent: FileDirectory?, target: FileDirectory?, name: String?, created: LinkedHashMap<Any?, Any?>) :
    FileEntry(sourceFile, parent, target, name, created) {

    override fun execute(host: Bookmarks, phase: OperationPhase, mode: OperationType, id: UUID?) {
        if (phase == OperationPhase.PHASE1) {
            if (mode == OperationType.DELETE) return
            val folder = targetFolder ?: return
            val made = targetFile ?: folder.createFolder(targetName) ?: return
            created[sourceFile.absolutePath] = made
        } else if (mode != OperationType.COPY && (mode == OperationType.DELETE || sourceFile.listChildren().isEmpty())) {
            sourceFile.delete()
        }
    }

    override fun toString() = "CopyItem(${sourceFile.absolutePath})"
}
