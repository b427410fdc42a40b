package unnamed

/**
 * The commands the music player queues for its VLC thread (FaVLCCommand.type; CommandRunnable
 * runs them): open and start, volume, play, stop, release, destroy, seek, pause, and 5 s forward
 * or back.
 */
enum class EventType {
    START,
    VOLUME,
    PLAY,
    STOP,
    RELEASE,
    DESTROY,
    SEEK,
    PAUSE,
    NEXT5,
    PREV5
}
