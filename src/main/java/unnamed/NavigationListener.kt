package unnamed

/** Asked to take the page it serves one step back in its web view's history. */
interface NavigationListener {
    fun goBackInWebView()
}
