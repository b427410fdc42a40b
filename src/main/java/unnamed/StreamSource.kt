package unnamed

import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Opens the stream to read; a missing target throws FileNotFoundException.
 */
interface StreamSource {
    @Throws(FileNotFoundException::class)
    fun openInputStream3(): InputStream?
}
