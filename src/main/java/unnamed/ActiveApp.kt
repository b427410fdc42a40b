package unnamed

/**
 * One entry of the clipboard history (ClipboardPage.clipboardItems): the copied text and the time
 * it was copied, in milliseconds.
 */
class ActiveApp(@JvmField var text: String, @JvmField var time: Long)
