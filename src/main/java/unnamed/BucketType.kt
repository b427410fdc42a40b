package unnamed

/**
 * The media a gallery (GalleryView) lists. The order matters: GalleryView picks its icon by
 * ordinal (0 image, 1 video, 2 music) and stores sort choices under the constant's name.
 */
enum class BucketType {
    IMAGES,
    VIDEOS,
    AUDIOS
}
