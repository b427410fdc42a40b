package unnamed

import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset

/**
 * Stream helpers for the Java callers. Like the rest of Kotlin they declare no checked
 * exceptions, so an IOException passes on to the caller's own catch.
 */
object IoMarkers {

    /**
     * Copies everything left in input to output and closes output; input stays open (a zip
     * stream reads on to its next entry).
     */
    @JvmStatic
    fun copy(input: InputStream, output: OutputStream): Long = output.use { input.copyTo(it) }

    /**
     * The rest of the stream decoded with charset. The stream is left open.
     */
    @JvmStatic
    fun readText(input: InputStream, charset: Charset): String = input.reader(charset).readText()
}
