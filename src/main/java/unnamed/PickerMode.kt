package unnamed

/**
 * The kinds of entry a file picker shows (ALL shows every file) and the types an entry matched:
 * FOLDER for folders, UP for the ".." entry of a listing, the others by file name.
 */
enum class PickerMode {
    ALL,
    FOLDER,
    UP,
    VIDEO,
    AUDIO,
    IMAGE,
    DOCS,
    TEXT,
    OTHER_FAP,
    OTHER_M3U,
    OTHER_SRT
}
