package unnamed

/**
 * A dialog's answer handler, picked by kind: 28 the delete confirmation (AppDeleteDialog), whose
 * Dispatchable runs on "yes".
 */
class AlertListener(val kind: Byte, val target: Any?) : ValueListener {

    override fun onValue(response: Any?) {
        when (kind.toInt()) {
            28 -> {
                val dialog = target as AppDeleteDialog
                if (response == "yes") {
                    (dialog.text as Dispatchable).dispatch()
                }
            }
        }
    }
}
