package unnamed

/**
 * Posted by a countdown tick (task target a CountdownWindow) to show one changed field, picked by
 * kind: 0 hours, 1 seconds, 2 minutes, 3 milliseconds.
 */
class TextSetRunnable(@JvmField val task: CallbackTask, @JvmField val text: String, @JvmField val kind: Byte) : Runnable {

    override fun run() {
        val window = task.target as CountdownWindow
        when (kind.toInt()) {
            0 -> window.hoursField.text = text
            1 -> window.secondsField.text = text
            2 -> window.minutesField.text = text
            else -> window.millisView.text = text
        }
    }
}
