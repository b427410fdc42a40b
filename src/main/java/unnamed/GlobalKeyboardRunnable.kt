package unnamed

/**
 * Posted when a bubble's long-click action is the global keyboard popup. This version has no
 * keyboard popup (no bubble carries that action), so there is nothing to open.
 */
class GlobalKeyboardRunnable : Runnable {

    override fun run() {
    }

    companion object {
        @JvmField
        val instance = GlobalKeyboardRunnable()
    }
}
