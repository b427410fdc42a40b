package unnamed

/**
 * Where a FileDirectory lives: FILESYSTEM a java.io.File (fa-file://), CONTENT a storage-provider
 * document (fa-content://).
 */
enum class LocationType {
    FILESYSTEM,
    CONTENT
}
