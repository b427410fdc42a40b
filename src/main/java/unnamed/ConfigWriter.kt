package unnamed

/**
 * A window that writes received data under a label, with its own write options (an AppItem2's
 * writer, a CallbackAdapter's target).
 */
interface ConfigWriter {
    val options: Int

    fun write(label: String, data: ByteArray, options: Int)
}
