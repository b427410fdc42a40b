/*
 * Runs the host's search with the search field's current text on any editor action and always
 * reports the event as handled.
 */
package unnamed

import android.view.KeyEvent
import android.widget.TextView

class SearchEditorActionListener(val host: SearchBrowserApp) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        host.performSearch(host.searchField.text.toString())
        return true
    }
}
