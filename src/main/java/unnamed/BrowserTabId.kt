package unnamed

/**
 * Names one browser window's list of tabs, kept in its own file (AppFileStoreUtil.tabsFile).
 */
class BrowserTabId(@JvmField val id: String)
