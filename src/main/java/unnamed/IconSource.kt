package unnamed

/** Where an app's notification icon comes from: its built-in drawable, or a URL app's stored picture. */
enum class IconSource {
    INTERNAL, URL
}
