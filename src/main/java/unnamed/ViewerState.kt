package unnamed

/**
 * What the text viewer has loaded: the file's text, kept so a font change redraws it without
 * reading the file again.
 */
class ViewerState {
    @JvmField var text: String? = null
}
