package unnamed

/**
 * An app window and its launch data, held while the ad before it is preloaded; once the preload
 * reports, the window is opened with this data.
 */
class ShowAppTask(@JvmField val app: AppWindow, @JvmField val data: String?)
