package unnamed

/**
 * What a FileBrowser does with an answer, by kind: 0 a saved path was found (none: the location
 * list is shown), 1 and 5 a location to open, 3 a name for a new folder, 4 a name for a new file in
 * the current location.
 */
class NavigationCallback(val browser: FileBrowser, val kind: Byte) : ValueListener {
    override fun onValue(response: Any?) {
        when (kind.toInt()) {
            0 -> {
                val location = response as FileDirectory?
                if (location == null) browser.setupAdapter() else browser.navigateTo(location)
            }
            3, 4 -> {
                val name = response as String?
                val current = browser.currentLocation
                if (name.isNullOrEmpty() || current == null) return
                if (kind.toInt() == 3) current.createFolder(name) else current.createFile(name)
                browser.refreshCurrent()
            }
            else -> browser.navigateTo(response as FileDirectory?)
        }
    }
}
