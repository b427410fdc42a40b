package unnamed

/**
 * Answers of the search window's dialogs by kind: 0 text for the search field (from its long-press
 * menu), 1 a history entry, which is searched at once, 2 the id of the chosen search engine, which is
 * stored and shown on the engine button.
 */
class SearchMenuListener(val window: SearchBrowserApp, val kind: Int) : ValueListener {
    override fun onValue(response: Any?) {
        val value = response as String? ?: return
        when (kind) {
            0 -> {
                window.searchField.setText(value)
                window.searchField.setSelection(value.length)
            }
            1 -> window.performSearch(value)
            else -> {
                PreferencesEditor(Preferences.get(window.context, "General")).putString("APP66_ENGINE", value).save(false)
                window.restoreSelectedEngine()
            }
        }
    }
}
