/*
 * Presents a document reached through the Android storage access framework, held as a Bookmarks
 * node, as a FileDirectory item. Navigation walks the node's source chain for parents and paths,
 * and every child, parent or newly made document is wrapped again through itemFactory. Name, size
 * and modification time come from three lazy values. Folders and files are created and renamed
 * through DocumentsContract, and a created document whose name differs from the requested one is
 * checked against its siblings by removeDuplicate.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import com.selvalix.tools.log.FaLog
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

class DocumentFileItem(private val itemFactory: FileItemFactory, private val context: Context, val document: Bookmarks) : FileDirectory() {
    var customName: String? = null
    /**
     * Each lazy value is computed on first access and then cached for the life of this item.
     */
    private val lazyName = lazy(ContentItemLazyValue(this, 0.toByte()))
    private val lazySize = lazy(ContentItemLazyValue(this, 1.toByte()))
    private val lazyModified = lazy(ContentItemLazyValue(this, 2.toByte()))

    init {
        val allowedSortFields = arrayOf(SortField2.SIZE, SortField2.MODIFIED)
        sortFields.addAll(allowedSortFields)
        // A document with no name gets its matched types cleared; otherwise a MIME query decides
        // whether it is a folder before the type filter runs.
        if (document.name == null) {
            matchedTypes.clear()
        } else {
            val options = itemFactory.options
            val isDirectory = "vnd.android.document/directory" == DocumentsUtils.queryForString(document.context as Context, document.data as Uri, "mime_type")
            val displayName = document.name
            AppHelpers.applyFileTypeFilter(this, options, isDirectory, displayName ?: "---", true)
        }
    }

    override val absolutePath: String
        get() {
            // Collects names from this document up through each source parent, then reverses them:
            // for "c.txt" under "B" under root "A" the result is "/A/B/c.txt". Every node in the
            // chain must have a name, since a null one throws at the !! assertion.
            val parts = ArrayList<String>()
            var item: Bookmarks? = document
            while (item != null) {
                parts.add(item.name!!)
                item = item.source as Bookmarks?
            }
            val builder = StringBuilder()
            parts.reverse()
            for (sub in parts) {
                builder.append("/").append(sub)
            }
            return builder.toString()
        }

    val defaultName: String
        get() = lazyName.value as String

    override fun delete(): Boolean {
        try {
            // Returns true only when deleteDocument reports success; a false result or any logged
            // exception gives false.
            if (document.deleteDocument())
                return true
        } catch (e: Exception) {
            FaLog.warn("Cannot delete document.", e)
        }
        return false
    }

    override fun hasChild(mName: String): Boolean {
        val child = document.findChildByName(mName)
        // A child that is found but no longer exists counts as absent.
        return child != null && child.exists()
    }

    override fun getChild(name: String): FileDirectory? {
        val child = document.findChildByName(name)
        return if (child != null) itemFactory.create(child) else null
    }

    override val extension: String
        get() {
            // Uses the last dot, so "a.tar.gz" gives "gz" and ".bashrc" gives "bashrc". A
            // name with no dot gives "".
            val lastDot = (lazyName.value as String).lastIndexOf(".")
            return if (lastDot != -1) (lazyName.value as String).substring(lastDot + 1) else ""
        }

    override val name: String
        get() {
            // A custom name, when set, takes precedence over the document's own name.
            val name = customName
            return name ?: lazyName.value as String
        }

    override val parentItem: FileDirectory?
        get() {
            val parent = document.source as Bookmarks?
            return if (parent != null) itemFactory.create(parent) else null
        }

    // Item that leads one level up: the parent folder, or this folder when it has no parent
    override val upDirectory: FileDirectory?
        get() {
            val parent = document.source as Bookmarks?
            if (parent != null) {
                val item = itemFactory.create(parent)
                item.matchedTypes.addAll(arrayOf(PickerMode.UP))
                return item
            }
            // At the root a new item for this same document is made and marked, so this instance
            // itself never gets the UP marker.
            val item = itemFactory.create(document)
            item.matchedTypes.addAll(arrayOf(PickerMode.UP))
            return item
        }

    override val lastModified: Long
        get() = (lazyModified.value as Number).toLong()

    override val url: String
        get() = "fa-content://${document.uri}"

    override val uri: Uri
        get() = document.uri

    override val type: LocationType
        get() = LocationType.CONTENT

    override fun listChildren(): ArrayList<FileDirectory> {
        // The two flags let listChildren tell an empty folder from one whose entries could not be
        // read.
        var addedDataSuccessfully = false
        var readingError = false
        val list = ArrayList<FileDirectory>()
        val items = document.listChildren()
        if (items != null) {
            for (item in items) {
                if (item.exists()) {
                    addedDataSuccessfully = true
                    list.add(itemFactory.create(item))
                } else {
                    readingError = true
                }
            }
        }
        // Throws only when no child existed and at least one did not: an empty or null listing
        // returns an empty list, and a mix returns just the readable children.
        if (!addedDataSuccessfully && readingError) {
            throw UnreadableContentException()
        }
        return list
    }

    override fun openInputStream(): InputStream? {
        return if (isDirectory || !document.exists()) {
            null
        } else {
            context.contentResolver.openInputStream(document.uri)
        }
    }

    override fun openOutputStream(): OutputStream? {
        // Unlike openInputStream, only directories are refused here; existence is not checked
        // before opening.
        return if (isDirectory) {
            null
        } else {
            context.contentResolver.openOutputStream(document.uri)
        }
    }

    override val size: Long
        get() = (lazySize.value as Number).toLong()

    override fun createFolder(name: String): FileDirectory? {
        val documentContext = document.context as Context
        var newUri: Uri? = null
        try {
            // Any exception from the provider is swallowed, leaving newUri null, so the failure is
            // logged below and null returned.
            newUri = DocumentsContract.createDocument(
                documentContext.contentResolver,
                document.data as Uri,
                "vnd.android.document/directory", name
            )
        } catch (e: Exception) {
        }
        val newDoc = if (newUri != null) Bookmarks(document, documentContext, newUri) else null
        return if (newDoc != null) itemFactory.create(removeDuplicate(newDoc, name)) else {
            FaLog.warn("Cannot create the folder {} in {}.", name, document.uri)
            null
        }
    }

    override fun createFile(name: String): FileDirectory? {
        // The extension is the text after the last dot, lowercased: "Photo.JPG" gives "jpg" and a
        // MIME type looked up for it, while "README" or "name." give an empty extension and fall
        // back to application/octet-stream.
        val extension = name.substringAfterLast('.', "").lowercase(Locale.getDefault())
        val mimeType =
            (if (extension.isEmpty()) null else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)) ?: "application/octet-stream"
        val documentContext = document.context as Context
        var newUri: Uri? = null
        try {
            newUri = DocumentsContract.createDocument(
                documentContext.contentResolver,
                document.data as Uri, mimeType, name
            )
        } catch (e: Exception) {
        }
        val newDoc = if (newUri != null) Bookmarks(document, documentContext, newUri) else null
        return if (newDoc != null) itemFactory.create(removeDuplicate(newDoc, name)) else {
            FaLog.warn("Cannot create {} in {}.", name, document.uri)
            null
        }
    }

    override fun rename(newName: String): RenameResult {
        try {
            var item: Bookmarks? = null
            try {
                val newUri =
                    DocumentsContract.renameDocument((document.context as Context).contentResolver, document.data as Uri, newName)
                if (newUri != null) {
                    // On success the document node is repointed to the new URI in place, so
                    // anything holding this same Bookmarks sees the renamed document.
                    document.data = newUri
                    item = document
                }
            } catch (e: Exception) {
                FaLog.warn("Cannot rename document.", e)
            }
            if (item != null) {
                return RenameResult.OK
            }
        } catch (e: Exception) {
            FaLog.warn("Cannot rename document.", e)
        }
        // Every failure, whether no new URI or an exception, maps to the single unknown-error
        // result.
        return RenameResult.CANNOT_RENAME__UNKNOWN_ERROR
    }

    private fun removeDuplicate(created: Bookmarks, requestedName: String): Bookmarks {
        val folder = document
        // The sibling scan runs only when the created document's name differs from the requested
        // one.
        if (created.name != requestedName) {
            var dup: Bookmarks? = null
            try {
                val philes = folder.listChildren()!!
                for (child in philes) {
                    // A match must have a different URI, so the newly created document is never
                    // taken as its own duplicate.
                    if (child.name == requestedName && child.uri != created.uri) {
                        dup = child
                        break
                    }
                }
            } catch (e: Exception) {
                // A listing failure, including a null listing hitting the !! assertion, is logged
                // and the new document is kept.
                FaLog.warn("Cannot read the content of {}.", folder.uri, e)
            }
            if (dup != null) {
                FaLog.warn(
                    "The listing of {} was wrong: {} is there, and a second one was made beside it. Taking the one that is there and removing the new one.",
                    folder.uri, requestedName
                )
                try {
                    created.deleteDocument()
                } catch (e: java.lang.Exception) {
                    FaLog.warn("Cannot remove the document that was made by mistake.", e)
                }
                // The existing sibling wins; it is returned even if deleting the new one failed.
                return dup
            }
        }
        return created
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality requires the exact class and the same document; customName plays no part,
        // matching hashCode.
        if (other?.javaClass != DocumentFileItem::class.java) return false
        other as DocumentFileItem
        if (document != other.document) return false
        return true
    }

    override fun hashCode(): Int {
        return document.hashCode()
    }

    override fun toString(): String {
        val title = displayName
        return "FasContentItem(document=$document; name=$title)"
    }
}
