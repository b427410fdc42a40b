package unnamed

/**
 * A panel's confirmation handler, picked by kind like AlertListener: it holds the panel it answers
 * for (FileManagerPanelApp hands itself in with kind 9); 28 answers a web page's confirm
 * (BrowserChromeClient): "yes" confirms, anything else cancels.
 */
class ConfirmListener(val kind: Byte, val target: Any?) : ValueListener {

    override fun onValue(response: Any?) {
        when (kind.toInt()) {
            28 -> {
                val result = target as android.webkit.JsResult
                if (response == "yes") result.confirm() else result.cancel()
            }
        }
    }
}
