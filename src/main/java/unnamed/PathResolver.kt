package unnamed

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract

import com.selvalix.tools.log.FaLog

import java.io.File
import java.util.Objects

abstract class PathResolver
{
    companion object
    {
        @JvmStatic
        fun resolve(context: Context, type: String) = resolveWithMode(context, DocumentType.NONE, type, true)
        @JvmStatic
        fun resolveWithMode(context: Context, mode: DocumentType, type: String, forget: Boolean): FolderPager
        {
            val validMimeTypes = mode.mimeTypes
            val isTypeWithForgetSAF = type.startsWith("fa-stream://")
            if(isTypeWithForgetSAF)
            {
                val uri = Uri.parse(type.substring(12))
                return FolderPager(ArrayList(), UriDocumentFile(Objects.requireNonNull(uri)), false)
            }

            val isTypeWithSAF = type.startsWith("fa-content://")
            if(isTypeWithSAF)
            {
                val uri = Uri.parse(type.substring(13))
                if(!forget)
                {
                    try
                    {
                        // getDocumentId throws for a Uri that is not a document Uri, and the catch
                        // below then leads to the empty pager.
                        val docId = DocumentsContract.getDocumentId(uri)

                        // Cuts the document id down to the id of its parent folder.
                        // "primary:Docs/a.txt" gives "primary:Docs", and "primary:a.txt" gives
                        // "primary:". "primary:" or an id with no colon gives null, and nothing is
                        // listed.
                        val root = docId.indexOf(':', 0).takeIf { it != -1 }?.let {
                            val mayBeValid = docId.substring(it + 1)
                            if(mayBeValid.isEmpty()) null
                            else
                            {
                                when(mayBeValid.lastIndexOf('/'))
                                {
                                    -1 -> docId.substring(0, it + 1)
                                    else -> docId.substring(0, it + 1 + mayBeValid.lastIndexOf('/'))
                                }
                            }
                        }

                        root?.let()
                        {
                            val fileId1 = docId
                            val fileId2 = it
 
                            // Asks the provider for the children of the parent folder id within
                            // the same tree as the given uri.
                            val url = DocumentsContract.buildChildDocumentsUriUsingTree(uri, fileId2)
                            val files: MutableList<FileSource> = mutableListOf()
                            var current: DocumentEntry? = null
                            context.contentResolver.query(url, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.COLUMN_DISPLAY_NAME), null, null, null)?.use()
                            {
                                while(it.moveToNext())
                                {
                                    // Rows without an id are skipped.
                                    val id = it.getString(0) ?: continue
                                    val mime = it.getString(1)
                                    val name = it.getString(2)

                                    // Uses the provider's MIME type, or else a guess from the
                                    // name's extension. An empty validMimeTypes accepts every row;
                                    // otherwise a prefix must match, so prefix image/ accepts
                                    // image/png. A row whose type stays null passes only when the
                                    // list is empty.
                                    val isValidFile = (mime ?: android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(name?.substringAfterLast('.'))).let { m -> validMimeTypes.isEmpty() || validMimeTypes.any { m?.startsWith(it) == true } }
                                    if(isValidFile)
                                    {
                                        val fileUri = DocumentsContract.buildDocumentUriUsingTree(uri, id)
                                        val documentFile = DocumentEntry(context, fileUri, name)

                                        // The listed row whose id equals the original document id
                                        // becomes the current file.
                                        if(id == fileId1) current = documentFile
                                        files += documentFile
                                    }
                                }
                            }

                            // With no matching siblings the code falls through to the empty pager
                            // below rather than returning here.
                            if(files.isNotEmpty())
                            {
                                if(files.size > 1) files.sortWith(SortComparator(18))
                                // If the original document was filtered out, a fresh entry for uri
                                // is used, so the current file may be absent from files.
                                val file = current ?: DocumentEntry(context, uri, null)
                                return FolderPager(files, file, true)
                            }
                        }
                    }
                    catch(t: Exception)
                    {
                        FaLog.warn("Cannot list the folder of a storage for paging.", t)
                    }
                }

                // Reached when forget is true, when the id has no parent part, when no row
                // matched, or after an exception.
                return FolderPager(ArrayList(), DocumentEntry(context, uri, null), true)
            }

            val isTypeWithFile = type.startsWith("fa-file://")
            if(isTypeWithFile)
            {
                val file = File(type.substring(10))
                if(!forget)
                {
                    // listFiles returns null when the folder cannot be read, which leads to the
                    // empty pager in the fallback below.
                    val files = file.parentFile.listFiles()
                    // Keeps only non-directories whose extension maps to an accepted MIME type;
                    // with no accepted types every file passes, and only then do files with an
                    // unknown extension pass.
                    val tree = files?.toMutableList()
                        ?.filter { if(it.isDirectory) false else true }
                        ?.map { ContentFile(context, it) }
                        ?.filter { android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.file.extension).let { m -> validMimeTypes.isEmpty() || validMimeTypes.any { m?.startsWith(it) == true } } }
                        ?.sortedWith(SortComparator(19))
                        ?.toMutableList<FileSource>()

                    val mf = ContentFile(context, file)
                    return tree
                        ?.let { FolderPager(it, mf, true) }
                        ?: FolderPager(ArrayList(), ContentFile(context, file), true)
                }
                return FolderPager(ArrayList(), ContentFile(context, file), true)
            }

            val isPlainPath = !type.contains("://")
            if(isPlainPath)
            {
                val file = File(type)
                return FolderPager(ArrayList(), ContentFile(context, file), true)
            }

            val isTypeWithFileProvider = type.startsWith("file://")
            if(isTypeWithFileProvider)
            {
                // Uri.getPath returns the decoded path, so %20 in the string becomes a space in
                // the file name.
                val path = Uri.parse(type).path
                val file = File(path)
                if(!forget)
                {
                    val files = file.parentFile.listFiles()
                    val tree = files?.toMutableList()
                        ?.filter { if(it.isDirectory) false else true }
                        ?.map { ContentFile(context, it) }
                        ?.filter { android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.file.extension).let { m -> validMimeTypes.isEmpty() || validMimeTypes.any { m?.startsWith(it) == true } } }
                        ?.sortedWith(SortComparator(20))
                        ?.toMutableList<FileSource>()

                    val mf = ContentFile(context, file)
                    return tree
                        ?.let { FolderPager(it, mf, true) }
                        ?: FolderPager(ArrayList(), ContentFile(context, file), true)
                }
                return FolderPager(ArrayList(), ContentFile(context, file), true)
            }

            val uri = Uri.parse(type)
            return FolderPager(ArrayList(), DocumentEntry(context, uri, null), false)
        }
    }
}
