package unnamed

/**
 * One entry of the clipboard history: the copied text and when it was copied (ms).
 */
class ActiveApp(val text: String, val time: Long)
