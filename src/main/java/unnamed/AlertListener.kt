package unnamed

/**
 * A dialog's answer handler, picked by kind: 26 a web page's alert (BrowserChromeClient); 28 the delete confirmation (AppDeleteDialog), whose
 * Dispatchable runs on "yes".
 */
class AlertListener(val kind: Byte, val target: Any?) : ValueListener {

    override fun onValue(response: Any?) {
        when (kind.toInt()) {
            // A page's alert: closing the dialog, with or without OK, lets the page go on.
            26 -> (target as android.webkit.JsResult).confirm()
            28 -> {
                val dialog = target as AppDeleteDialog
                if (response == "yes") {
                    (dialog.text as Dispatchable).dispatch()
                }
            }
        }
    }
}
