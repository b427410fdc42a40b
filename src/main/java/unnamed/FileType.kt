package unnamed

/**
 * What an entry of a file operation is: a folder or a plain file.
 */
enum class FileType {
    FOLDER,
    FILE
}
