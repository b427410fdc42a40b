package com.selvalix.android.flapps.apps.wf.files

/**
 * A file or folder of a storage root that backups are written to and restored from; the sync job
 * looks for the Google Drive root among them, and lists sort them newest first.
 */
interface FileItem {
    val storageType: StorageType

    fun lastModified(): Long

    enum class StorageType {
        GDRIVE
    }
}
