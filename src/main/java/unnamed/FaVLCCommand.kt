package unnamed

/**
 * Command that should be sent to VLC Api.
 */
data class FaVLCCommand(
    @JvmField val type: EventType,
    @JvmField val longValue: Long = 0,
    @JvmField val intValue: Int = 0,
    @JvmField val stringValue: String = ""
)
