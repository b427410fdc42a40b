package unnamed

/**
 * A panel's confirmation handler, picked by kind like AlertListener: it holds the panel it answers
 * for (FileManagerPanelApp hands itself in with kind 9); 28 answers a web page's confirm
 * (BrowserChromeClient): "yes" confirms, anything else cancels. 29 answers a page's request for
 * camera, microphone or protected media and 30 its request for the location (origin and callback):
 * "yes" grants it, anything else denies it.
 */
class ConfirmListener(val kind: Byte, val target: Any?) : ValueListener {

    override fun onValue(response: Any?) {
        when (kind.toInt()) {
            28 -> {
                val result = target as android.webkit.JsResult
                if (response == "yes") result.confirm() else result.cancel()
            }
            29 -> {
                val request = target as android.webkit.PermissionRequest
                if (response == "yes") request.grant(request.resources) else request.deny()
            }
            30 -> {
                val (origin, callback) = target as Array<*>
                (callback as android.webkit.GeolocationPermissions.Callback).invoke(origin as String, response == "yes", false)
            }
        }
    }
}
