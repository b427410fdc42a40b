package unnamed

/**
 * How the gallery groups audio files into buckets (GalleryView starts with ARTIST); it travels to
 * the loader in LoadGalleryParams.audioType.
 */
enum class GroupMode {
    ARTIST,
    ALBUM
}
