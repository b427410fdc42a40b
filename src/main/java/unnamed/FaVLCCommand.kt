package unnamed

/**
 * Command that should be sent to VLC Api.
 */
data class FaVLCCommand(
    val type: EventType,
    val longValue: Long = 0,
    val intValue: Int = 0,
    val stringValue: String = ""
)
