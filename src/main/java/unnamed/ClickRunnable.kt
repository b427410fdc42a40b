package unnamed

/**
 * Work posted to a view, picked by kind: 18 runs the action that a ViewDrawDispatcher holds on the
 * next animation frame, for when its draw listener is not attached yet.
 */
class ClickRunnable(@JvmField val kind: Byte, @JvmField val target: Any) : Runnable {

    override fun run() {
        when (kind.toInt()) {
            18 -> {
                val dispatcher = target as ViewDrawDispatcher
                val action = dispatcher.pendingAction
                if (action != null) {
                    action.run()
                    dispatcher.pendingAction = null
                }
            }
        }
    }
}
