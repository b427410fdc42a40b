/*
 * Handles the result of loading a directory listing for the FileBrowser held in fragment, for the
 * directory held in requestedTab. A result whose directory is no longer the fragment's current
 * location is dropped. A usable list fills or refreshes the adapter and, when refreshPath is set,
 * updates the path text, saves the path and refreshes the panel tabs. An unusable list, unless
 * silent, steps back to the previous location and shows a permission error. Both fields are typed
 * Any and cast on use, so they must be set before loading starts.
 */
package unnamed

import android.view.View
import com.selvalix.android.flapps.R

class FileListLoadListener(var hideFilterPanel: Boolean = false) : ListLoadCallback {
    var refreshPath: Boolean = false
    var requestedTab: Any? = null
    var fragment: Any? = null
    private var enabledCipherSuites: Array<out String>? = null
    private var enabledTlsVersions: Array<out String>? = null

    override fun onListLoaded(list: List<FileDirectory>?, silent: Boolean) {
        val fragment = fragment as FileBrowser
        val t = fragment.context
        val fragmentConfig = fragment.config
        val tab = requestedTab as FileDirectory?
        if (fragment.currentLocation !== tab) {
            fragment.endLoading()
            return
        }
        // A null list, or an empty one for a DocumentFileItem, counts as a failure; an empty list
        // for any other directory is shown as an empty folder.
        if (list != null && (tab !is DocumentFileItem || list.size != 0)) {
            val adapter = fragment.selection
            if (adapter == null) {
                fragment.selection = FileListAdapter.create(
                    fragment.context, fragment.loader, fragment, list,
                    fragment.sortField, fragment.sortDirection)
                fragment.listView!!.adapter = fragment.selection
            } else {
                adapter.loading = false
                adapter.update(list)
            }

            if (refreshPath) {
                fragment.updatePathText()

                if (fragment.rememberPath) {
                    var pe = PreferencesEditor(fragment.prefs)
                    // A prefKey of LEFT saves the path under LEFT_PATH.
                    pe.putString("${fragmentConfig.prefKey}_PATH", tab!!.url)
                    pe.save(false)
                }

                fragmentConfig.panel?.let {
                    ActivesPanel.notifyChanged(true)
                    var panel = it as FileManagerPanelApp
                    panel.pager.adapter?.notifyDataSetChanged()
                    panel.tabs.invalidate()
                }
            }
        } else if (!silent) {
            fragment.previousLocation?.let {
                if (it !== tab) {
                    fragment.currentLocation = it
                }
            }
            if (hideFilterPanel) {
                fragment.currentLocation = null
                fragment.adapterSet = true
                fragment.rootView.findViewById<View>(
                    R.id.app20_filter_panel).visibility = View.INVISIBLE
            }

            MessageDialog.show(t, fragment.host,
                t.getString(R.string.app_fileman_error), t.getString(R.string.app_fileman_no_permission))
        }
        fragment.endLoading()
    }

    override fun onLoadStart() {
        (fragment as FileBrowser).beginLoading()
    }


    /**
     * Stores a copy of the suites only when hideFilterPanel is true; otherwise it reports and
     * keeps the old value, and an empty call throws.
     */
    fun setCipherSuites(vararg cipherSuites: String) {
        if (!hideFilterPanel) {
            ErrorLogger.report("no cipher suites for cleartext connections")
            return
        }
        if (cipherSuites.isEmpty()) throw IllegalArgumentException("At least one cipher suite is required") else enabledCipherSuites =
            cipherSuites.clone()
    }

    fun setTlsVersions(vararg tlsVersions: String) {
        if (!hideFilterPanel) {
            ErrorLogger.report("no TLS versions for cleartext connections")
        } else {
            if (tlsVersions.isEmpty()) throw IllegalArgumentException("At least one TLS version is required") else enabledTlsVersions =
                tlsVersions.clone()
        }
    }

}
