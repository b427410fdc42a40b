package unnamed

import java.io.InputStream

/**
 * Receives the opened stream of a FolderPager's current file on the loading thread, or the
 * exception when the file cannot be opened or read.
 */
interface FileLoadListener {
    fun read(stream: InputStream)
    fun fail(e: Exception)
}
