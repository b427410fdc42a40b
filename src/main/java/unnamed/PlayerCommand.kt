package unnamed

/** A media-button command sent to every open music player window (MediaUtils.dispatchPlayerCommand). */
enum class PlayerCommand {
    PLAY,
    PAUSE,
    NEXT,
    PREV,
    STOP
}
