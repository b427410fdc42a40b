package unnamed

/**
 * The kind of page icon a link's rel names (UiUtils reads them from a page's head): "shortcut
 * icon", "alternate icon", "icon", "apple-touch-icon", or none of these.
 */
enum class IconType {
    FAVICON,
    ALTERNATE_ICON,
    ICON,
    APPLE_TOUCH,
    NO_ICON
}
